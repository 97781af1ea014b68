// Stands in for Play Billing: the buy flow parameters.
package x1;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Buy flow parameters: a extra params wanted, b account id, c old purchase token, d profile id,
 * e proration mode, f the products, g VR.
 */
public class d_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
