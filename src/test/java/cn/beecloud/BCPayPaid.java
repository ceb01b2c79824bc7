package cn.beecloud;

/** Sets the billing stand-in's test hook: while paid, payment requests succeed. */
public class BCPayPaid {
	public static void set(boolean paid) {
		BCPay.paid = paid;
	}
}
