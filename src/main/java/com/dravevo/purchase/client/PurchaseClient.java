/*
 * Base class for store billing clients that sorts requested product ids into consumable,
 * non-consumable and subscription lists and reports results through the callback held by the
 * YovoPurchase singleton. CreateProduct counts the non-empty lists and calls one Create method per
 * list, and subclasses call CreateProductFinish once per list so that the finish callback fires
 * after the last one. GetProductInfo replays whatever lists exist, and Restore runs three restore
 * hooks that do nothing here unless overridden.
 */
package com.dravevo.purchase.client;

import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.YProduct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PurchaseClient
{
    // constants
    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState
    {
        /**
         * Purchase states shared by the store clients; GetPurchaseState maps each store's own
         * state code onto these numbers.
         */
        int _NONE = 4;
        int _PURCHASED = 0;
        int _PENDING = 2;
        int _REFUNDED = 3;
        int _CANCELED = 1;
        int _PURCHASED_TEMP = 5;
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface ProductType
    {
        /**
         * These values double as indexes into CreateProduct's three id buckets, so they must stay
         * 0, 1 and 2.
         */
        int _CONSUMABLE = 0;
        int _NON_CONSUMABLE = 1;
        int _SUBSCRIPTION = 2;
    }


    // class members
    protected boolean m_isBillingConnected = false; // initialize not-connected at first

    protected int m_productType = -1;
    protected String m_idProductBuyNow = ""; // use this for buy-now action

    protected int m_createProductCount = 0; // product lists still to be created before OnCreateProductFinish
    protected int m_RestoryProductCount = 0;
    protected List<YProduct> ml_productConsumable = null;
    protected List<YProduct> ml_productNonConsumable = null;
    protected List<YProduct> ml_productSubscription = null;
    /**
     * Filled by every CreateProduct call and never cleared in this class, so ids accumulate across
     * calls.
     */
    protected final Set<String> ml_autoConsume = new HashSet<>(); // consumables consumed right after purchase


    public PurchaseClient(){this.m_isBillingConnected = false;}

    /* interface required */
    public abstract void Init();
    /**
     * p_typeList holds ProductType numbers as strings; p_isAutoConsumeList "true" or "1" marks a
     * consumable consumed right after purchase. Each type with ids creates its list.
     */
    public void CreateProduct(String[] p_typeList, String[] p_idList, String[] p_isAutoConsumeList)
    {
        List<List<String>> l_ids = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            l_ids.add(new ArrayList<>());
        // p_idList drives the loop, so the type and auto-consume arrays need at least as many
        // entries. A type string that is not a number throws NumberFormatException, and one
        // outside 0..2 throws IndexOutOfBoundsException. Example: types {"0","2","0"}, ids
        // {"a","b","c"} and flags {"true","0","1"} give consumables [a, c], subscriptions [b] and
        // auto-consume {a, c}.
        for (int i = 0; i < p_idList.length; i++)
        {
            l_ids.get(Integer.parseInt(p_typeList[i])).add(p_idList[i]);
            if (Boolean.parseBoolean(p_isAutoConsumeList[i]) || "1".equals(p_isAutoConsumeList[i]))
                ml_autoConsume.add(p_idList[i]);
        }
        // Set to the number of non-empty buckets before any Create call, so each
        // CreateProductFinish counts down from the full total; the example above gives 2. With no
        // ids the count stays 0 and no Create method runs.
        m_createProductCount = 0;
        for (List<String> l_id : l_ids)
            m_createProductCount += l_id.isEmpty() ? 0 : 1;
        if (!l_ids.get(ProductType._CONSUMABLE).isEmpty())
            CreateConsumable(l_ids.get(ProductType._CONSUMABLE).toArray(new String[0]));
        if (!l_ids.get(ProductType._NON_CONSUMABLE).isEmpty())
            CreateNonConsumable(l_ids.get(ProductType._NON_CONSUMABLE).toArray(new String[0]));
        if (!l_ids.get(ProductType._SUBSCRIPTION).isEmpty())
            CreateSubscription(l_ids.get(ProductType._SUBSCRIPTION).toArray(new String[0]));
    }
    public abstract void ProductConsumeClear(String p_id, boolean p_forever);
    public void GetProductInfo()
    {
        if (this.ml_productConsumable != null)
        {
            for (YProduct p_product : this.ml_productConsumable)
            {
                YovoPurchase._get().mi_onClient.OnGetProductInfo(ProductType._CONSUMABLE, p_product.GetIdProduct(), p_product.GetTitle(), p_product.GetDescription(),
                        p_product.GetTags(), p_product.GetMicrosPrices(), p_product.GetMicrosCode(),
                        p_product.GetFreeTrialPeriod(), p_product.GetSubscriptionPeriod(), p_product.GetToken());
            }
        }
        if (this.ml_productNonConsumable != null)
        {
            for (YProduct p_product : this.ml_productNonConsumable)
            {
                YovoPurchase._get().mi_onClient.OnGetProductInfo(ProductType._NON_CONSUMABLE, p_product.GetIdProduct(), p_product.GetTitle(), p_product.GetDescription(),
                        p_product.GetTags(), p_product.GetMicrosPrices(), p_product.GetMicrosCode(),
                        p_product.GetFreeTrialPeriod(), p_product.GetSubscriptionPeriod(), p_product.GetToken());
            }
        }
        if (this.ml_productSubscription != null)
        {
            for (YProduct p_product : this.ml_productSubscription)
            {
                YovoPurchase._get().mi_onClient.OnGetProductInfo(ProductType._SUBSCRIPTION, p_product.GetIdProduct(), p_product.GetTitle(), p_product.GetDescription(),
                        p_product.GetTags(), p_product.GetMicrosPrices(), p_product.GetMicrosCode(),
                        p_product.GetFreeTrialPeriod(), p_product.GetSubscriptionPeriod(), p_product.GetToken());
            }
        }
        // Sent once after the loops, even when no list has been created.
        YovoPurchase._get().mi_onClient.OnGetProductInfoFinish();
    }
    public abstract void BuyConsumable(String p_id);
    public abstract void BuyNonConsumable(String p_id);
    public abstract void BuySubscription(String p_id, int p_planIndex);
    /**
     * Each hook is empty here, so a subclass overrides the ones its store supports.
     */
    public void Restore()
    {
        RestoreConsumable();
        RestoreNonConsumable();
        RestoreSubscription();
    }


    /* utility */
    protected abstract int GetPurchaseState(int p_s); // change Google/Huawei state into client's state
    protected abstract boolean GetReTry(int p_retryCount);

    /**
     * The base versions only replace the list with an empty one, dropping earlier products.
     */
    protected void CreateConsumable(String[] p_l_id)        {this.ml_productConsumable = new ArrayList<>();}
    protected void CreateNonConsumable(String[] p_l_id)     {this.ml_productNonConsumable = new ArrayList<>();}
    protected void CreateSubscription(String[] p_l_id)      {this.ml_productSubscription = new ArrayList<>();}

    protected void CreateProductFinish()
    {
        m_createProductCount--;
        // Fires only when the count lands exactly on 0; any calls after that push it below 0 and
        // send nothing more.
        if (m_createProductCount == 0)
        {
            YovoPurchase._get().mi_onClient.OnCreateProductFinish();
        }
    }

    protected void RestoreConsumable(){}
    protected void RestoreNonConsumable(){}
    protected void RestoreSubscription(){}

    /**
     * Builds a JSON array one purchase at a time and never closes it, so the caller appends the
     * closing bracket. Example: "" with ("p1","t1") gives
     * [{"ProductId":"p1","PurchaseToken":"t1"}, and a second call adds a comma and the next
     * object.
     */
    protected String RestoreAddProduct(String p_jsonList, String p_productId, String p_purchaseToken)
    {
        if (p_jsonList.length() > 0) // not first time
        {
            p_jsonList = p_jsonList + ",";
        }
        else // first time
        {
            p_jsonList = "[";
        }
        return (p_jsonList + "{"
                + "\"ProductId\":\"" + p_productId + "\","
                + "\"PurchaseToken\":\"" + p_purchaseToken + "\""
                + "}");
    }
}
