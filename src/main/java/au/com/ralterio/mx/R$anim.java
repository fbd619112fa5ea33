package au.com.ralterio.mx;

/**
 * Animation ids use type byte 0x04 under package byte 0x7f. Entries run 0x00 to 0x09 in name
 * order.
 */
public final class R$anim {
	public static final int fadein=0x7f040000;
	public static final int fadeout=0x7f040001;
	public static final int move_down_in=0x7f040002;
	public static final int move_from_right_in=0x7f040003;
	public static final int move_to_right_out=0x7f040004;
	public static final int move_up_out=0x7f040005;
	public static final int scale=0x7f040006;
	public static final int simple_message_off=0x7f040007;
	public static final int simple_message_on=0x7f040008;
	public static final int timeline_list=0x7f040009;
}
