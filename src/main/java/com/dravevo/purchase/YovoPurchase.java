/*
 * Holds the one purchase facade the app uses. The first construction stores the activity and the
 * callback, picks a store-specific PurchaseClient, and registers itself so _get() can return it.
 * Every public method forwards to that client, and PurchaseClient reports results back through
 * _get().mi_onClient. The first instance must therefore be constructed before any client callback
 * runs.
 */
package com.dravevo.purchase;

import android.app.Activity;

import com.dravevo.purchase.client.PurchaseClient;
import com.dravevo.purchase.client.PurchaseClientGoogle;
import com.dravevo.purchase.client.PurchaseClientHuawei;
import com.dravevo.purchase.common.IOnClient;
import com.prinera.yovoplugin.core.Stat;

public class YovoPurchase
{
    private static YovoPurchase mc_this; // SINGLETON
    private YovoPurchase(){}
    /**
     * Only the first construction fills the fields and the singleton; later instances keep null
     * fields and are never returned by _get().
     */
    public YovoPurchase(Activity p_activity, IOnClient p_on, int s_store)
    {
        if (mc_this == null)
        {
            m_activity = p_activity;
            mi_onClient = p_on;
            mc_this = this;

            // check for store
            switch (s_store)
            {
                // Store 0 picks the Google client and 1 the Huawei client; 3 only logs, and any
                // other number creates no client.
                case 0:
                    mc_purchaseClient = new PurchaseClientGoogle();
                    break;
                case 1: // HUAWEI
                    mc_purchaseClient = new PurchaseClientHuawei();
                    break;
                case 3:
                    Stat.PrintLog(getClass().getName(), "ctop");
                    break;
            }
        }
    }
    public static synchronized YovoPurchase _get(){return mc_this;}

    public void Init() { mc_purchaseClient.Init(); }
    public void CreateProduct(String[] p_type, String[] p_id, String[] p_isAutoConsume){ mc_purchaseClient.CreateProduct(p_type, p_id, p_isAutoConsume); }
    public void ProductConsumeClear(String p_id, boolean p_forever) {mc_purchaseClient.ProductConsumeClear(p_id, p_forever);}
    public void GetProductInfo() { mc_purchaseClient.GetProductInfo(); }
    public void BuyConsumable(String p_id) { mc_purchaseClient.BuyConsumable(p_id); }
    public void BuyNonConsumable(String p_id) { mc_purchaseClient.BuyNonConsumable(p_id); }
    public void BuySubscription(String p_id, int p_planIndex) { mc_purchaseClient.BuySubscription(p_id, p_planIndex); }
    public void Restore() { mc_purchaseClient.Restore(); }
    public void OnApplicationPause(boolean p_pause)
    {
    }



    // callback for user of library
    public Activity     m_activity = null;
    public IOnClient    mi_onClient = null;

    public PurchaseClient   mc_purchaseClient = null;
}
