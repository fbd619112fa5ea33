package au.com.ralterio.mx;

public final class R {
}
