package au.com.torrevo.mx.data;

public class MxORM$ItemType {
    public static final int TYPE_ARTICLE = 0;
    public static final int TYPE_GALLERY = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_POLL = 3;
    public static final int TYPE_AD = 4;
    public static final int TYPE_INT_BROWSE = 5;
    public static final int TYPE_ARTICLE_LARGE = 6;
    public static final int TYPE_ARTICLE_MEDIDUM = 7;
    public static final int TYPE_ARTICLE_SMALL = 8;
    public static final int TYPE_ARTICLE_NO_IMAGE = 9;
    public static final int TYPE_VIDEO_IN_CHANNEL = 10;
    /**
     * TYPE_COUNT is one past the highest type, here 10 + 1 = 11. A new type must sit below it, and
     * it must be moved to the new last value.
     */
    public static final int TYPE_COUNT = TYPE_VIDEO_IN_CHANNEL + 1;
}
