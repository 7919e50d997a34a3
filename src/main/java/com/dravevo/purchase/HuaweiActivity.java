package com.dravevo.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dravevo.purchase.client.PurchaseClientHuawei;
import com.dravevo.purchase.databinding.ActivityHuaweiBinding;

/**
 * Holds a Huawei purchase: the store answers through onActivityResult, which the game's own
 * activity would not pass on. Starts the store's purchase screen, hands its result to
 * PurchaseClientHuawei and finishes.
 */
public class HuaweiActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ActivityHuaweiBinding.inflate(getLayoutInflater()).getRoot());
        if (!Client().ShowBuy(this)) finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Client().OnBuyResult(data);
        finish();
    }

    private static PurchaseClientHuawei Client() { return (PurchaseClientHuawei) YovoPurchase._get().mc_purchaseClient; }
}
