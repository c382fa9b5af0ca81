// Stand-in for the publisher's record of a verified Google Play purchase; the project reads nothing from it.
package com.yifants.sdk.purchase;

public class GooglePurchase {
}
