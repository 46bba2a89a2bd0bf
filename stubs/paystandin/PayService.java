package paystandin;

/**
 * Stand-in for the billing service that takes the money of a purchase: the checkout page (UserAdDZ)
 * hands it each order. A billing service is not rebuilt here: this one takes no money and answers
 * every order as not paid. Only a test's own call to setPaid may make it answer paid.
 */
public class PayService {

	private static boolean paid = false;

	/** For tests only: whether the next orders are answered as paid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/** Hands an order (user, what is bought, amount in yuan) to the service; true once it is paid. */
	public static boolean pay(String user, String order, String amount) {
		return paid;
	}
}
