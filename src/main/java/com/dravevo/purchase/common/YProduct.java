/*
 * Holds one store product in a store-neutral form and keeps the source object for later use. It is
 * filled either from a Huawei ProductInfo through the constructor or from a Google ProductDetails
 * through SetProductGoogle. A default instance has only empty strings and empty arrays, so its
 * text and array getters return non-null values. Prices are a long array so a subscription can
 * list one price per offer, matched by index with the tags array.
 */
package com.dravevo.purchase.common;

import com.android.billingclient.api.ProductDetails;
import com.huawei.hms.iap.entity.ProductInfo;
import com.prinera.yovoplugin.core.Stat;

import java.util.List;

public class YProduct
    {
        public YProduct()
        {
            m_idProduct = "";
            m_title = "";
            m_description = "";
            m_microsPrices = new long[0];
            m_tags = new String[0];
            m_microsCode = "";
            m_freeTrialPeriod = "";
            m_subscriptionPeriod = "";
            m_token = "";
            m_productDetailsGoogle = null;
            m_productInfoHuawei = null;

        }

        /**
         * Resets every field to the defaults, then fills them from the Huawei product. Tags and
         * token stay empty. The price array holds the single price as returned, without the
         * scaling SetProductGoogle applies. Null trial or special periods become empty strings.
         */
        public YProduct(ProductInfo item)
        {
            m_idProduct = "";
            m_title = "";
            m_description = "";
            m_microsPrices = new long[0];
            m_tags = new String[0];
            m_microsCode = "";
            m_freeTrialPeriod = "";
            m_subscriptionPeriod = "";
            m_token = "";
            m_productDetailsGoogle = null;
            m_productInfoHuawei = null;


            m_productInfoHuawei = item;
            this.m_idProduct = item.getProductId();
            this.m_title = item.getProductName();
            this.m_description = item.getProductDesc();
            this.m_microsPrices = new long[1];
            this.m_microsPrices[0] = item.getMicrosPrice();
            this.m_microsCode = item.getCurrency();

            this.m_freeTrialPeriod = item.getSubFreeTrialPeriod() == null ? "" : item.getSubFreeTrialPeriod();
            this.m_subscriptionPeriod = item.getSubSpecialPeriod() == null ? "" : item.getSubSpecialPeriod();
        }


        public String GetIdProduct()
        {
            return m_idProduct;
        }

        public String GetTitle()
        {
            return m_title;
        }

        public String GetDescription()
        {
            return m_description;
        }

        /**
         * Returns the stored array itself, so a caller's change to it changes this product too.
         */
        public long[] GetMicrosPrices()
        {
            return m_microsPrices;
        }

        public String[] GetTags()
        {
            return m_tags;
        }

        public String GetMicrosCode()
        {
            return m_microsCode;
        }

        public String GetFreeTrialPeriod()
        {
            return m_freeTrialPeriod;
        }

        public String GetSubscriptionPeriod()
        {
            return m_subscriptionPeriod;
        }

        public String GetToken() { return m_token; }

        public ProductDetails GetProductGoogle() { return m_productDetailsGoogle; }

        public ProductInfo GetProductHuawei() { return m_productInfoHuawei; }

        /**
         * Copies id, title and description, then chooses prices by typeBuy: 0 and 1 read the
         * one-time offer, 2 reads every subscription offer, and any other value leaves prices,
         * code and periods as they were. Returns this so calls can be chained, e.g. new
         * YProduct().SetProductGoogle(d, 2).
         */
        public YProduct SetProductGoogle(ProductDetails productDetails, int typeBuy)
        {
            m_productDetailsGoogle = productDetails;

            m_idProduct =  productDetails.getProductId();
            m_title = productDetails.getTitle();
            m_description = productDetails.getDescription();


            switch (typeBuy)
            {
                case 0:
                case 1:
                    m_microsCode = productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                    m_microsPrices = new long[1];
                    m_microsPrices[0] = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                    break;
                case 2:
                    try {
                        // The token comes from the first offer only; both arrays are sized to the
                        // offer count so index i pairs each offer's tag with its price.
                        m_token = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                        m_microsPrices = new long[productDetails.getSubscriptionOfferDetails().size()];
                        m_tags = new String[productDetails.getSubscriptionOfferDetails().size()];


                        int i = 0;
                        for (ProductDetails.SubscriptionOfferDetails item : productDetails.getSubscriptionOfferDetails())
                        {
                            // An offer without tags leaves its slot null, since a new String array
                            // holds nulls.
                            if (item.getOfferTags().size() > 0)
                            {
                                m_tags[i] = item.getOfferTags().get(0);
                            }


                            // Only the first pricing phase of each offer is read. Code and periods
                            // are overwritten on every pass, so after the loop they hold the last
                            // offer's values, while prices keep one entry per offer.
                            List<ProductDetails.PricingPhase> pricingPhasesList = item.getPricingPhases().getPricingPhaseList();

                            ProductDetails.PricingPhase firstPricingPhase = pricingPhasesList.get(0);
                            m_microsCode = firstPricingPhase.getPriceCurrencyCode();
                            m_microsPrices[i] = firstPricingPhase.getPriceAmountMicros();
                            m_freeTrialPeriod = firstPricingPhase.getBillingPeriod();
                            m_subscriptionPeriod = firstPricingPhase.getBillingPeriod();
                            i++;
                        }
                    }
                    catch (Exception e)
                    {
                        // Any failure, such as get(0) on an empty offer list, is only logged.
                        // Fields set before the throw keep their new values, and the method goes
                        // on to the scaling loop.
                        Stat.PrintLog(getClass().getName(), "YProduct:", e.getMessage());
                    }
                    break;
            }

            // Values above 9999 are divided by 10000 with integer division and smaller ones are
            // kept: 1990000 becomes 199, 12345 becomes 1, and 5000 stays 5000.
            Long itemLong = 0L;
            for (int i = 0; i < m_microsPrices.length; i++)
            {
                itemLong = m_microsPrices[i];
                m_microsPrices[i] = itemLong > 9999 ? itemLong / 10000 : m_microsPrices[i];
            }


            return this;
        }

        private String m_idProduct ;
        private String m_title ;
        private String m_description;
        private long[] m_microsPrices;
        private String[] m_tags;
        private String m_microsCode ;
        private String m_freeTrialPeriod ;
        private String m_subscriptionPeriod ;
        private String m_token ;
        private ProductDetails m_productDetailsGoogle ;
        private ProductInfo m_productInfoHuawei;

    }
