package au.com.ralterio.mx;

/**
 * Array entries do not follow name order: sort_timeline is entry 0 and tribe_names is entry 2.
 */
public final class R$array {
	public static final int feedback_types=0x7f0c0001;
	public static final int icon_file=0x7f0c0004;
	public static final int icon_phrase=0x7f0c0005;
	public static final int sort_timeline=0x7f0c0000;
	public static final int tribe_codes=0x7f0c0003;
	public static final int tribe_names=0x7f0c0002;
}
