/*
 * String keys for pay and account fields, inherited unqualified by GameSDK and its subclasses.
 */
package com.fenredor.syverio;

public interface IConst {
	// ===========================================================
    // pay
	// ===========================================================
	String ACCOUNT_ID = "accountID";
	/**
	 * Differs from ACCOUNT_ID only in the case of its last letter, so the two keys never match
	 * each other.
	 */
	String ACCOUNT_Id = "accountId";
	String UID = "uId";
	String PRODUCT_ID = "productId";
	String PRODUCT_NAME = "productName";
	String PRODUCT_DEC = "productDec";
	String PRODUCT_DESCRIPTION = "productDescription";
	String PRICE = "price";
	String TOTAL_PRICE = "productTotalPrice";
	String PRICE_TITLE = "priceTitle";
	String AMOUNT = "amount";
	String COUNT = "productCount";
	String CURRENCY_NAME = "currencyName";
	String SERVER_ID = "serverId";
	String SERVER_NAME = "serverName";
	String ROLE_ID = "roleId";
	String ROLE_NAME = "roleName";
	String BALANCE = "balance";
	String CUSTOM_INFO = "customInfo";
	String CUSTOM_EXT = "ext";
}
