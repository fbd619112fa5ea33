package au.com.ralterio.mx;

public final class R$bool {
	/**
	 * ga_debug is entry 1 and ga_reportUncaughtExceptions below is entry 0, so listing order says
	 * nothing about ids.
	 */
	public static final int ga_debug=0x7f0b0001;
	/**
	 * Set ga_reportUncaughtExceptions to true to enable uncaught exception reporting.
	 */
	public static final int ga_reportUncaughtExceptions=0x7f0b0000;
}
