/*
 * Sells and records one in-app product that unlocks the pro version. On creation it builds a
 * billing client, tries to bind to the Play Store billing service, and whenever its connection
 * listener receives code 0 it submits a details query for the product to the client's executor. A
 * button click builds purchase parameters, checks them against the client's capabilities, asks the
 * bound service for a buy bundle and passes its pending intent to ProxyBillingActivity. Purchase
 * results arrive in a(int, List), which sets the VersionProPurchase flag in the private
 * "Variables" preferences; nothing shown here ever sets that flag back to false.
 */
package com.company.maglia.notas;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.e_2;
import c.a.a.a.f_2;
import c.a.a.a.g;
import c.a.a.a.h;
import c.a.a.a.i;
import c.a.a.a.j;

import com.android.billingclient.api.ProxyBillingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class ProversionActivity extends AppCompatActivity implements h {
    /**
     * Used only by the log calls in a(int, List); the billing steps below log under
     * "BillingClient" instead.
     */
    public String logTag = "Compra:";
    public SharedPreferences prefs;
    public Button buyButton;
    /**
     * Assigned on every click of the buy button and read only inside that click handler.
     */
    public f_2 flowParams;
    /**
     * Stays null until the connection listener first receives code 0.
     */
    public List<String> skuList;
    public c.a.a.a.b_2 billingClient;
    @Override
    public void a(int responseCode, List<g> purchases){
        if (responseCode == 0 && purchases != null) {
            for (g purchase : purchases) {
                if (purchase.c_4.optString("productId").equals("proversion_notas_23_4_2019")){
                    prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
                    prefs.edit().putBoolean("VersionProPurchase", true).apply();
                }
            }
        } else if (responseCode == 1) {
            Log.d(logTag, "User Canceled" + responseCode);
        } else if (responseCode == 7) {
            prefs = getSharedPreferences("Variables", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("VersionProPurchase", true).apply();
            Toast.makeText(this, R.string.restored_purchase, Toast.LENGTH_SHORT).show();

        } else {
            Log.d(logTag, "Other code" + responseCode);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proversion);
        buyButton = findViewById(R.id.buybutton);
        
        // The activity is passed as both constructor arguments; it also implements h, whose a(int,
        // List) is the method above.
        billingClient = new c_2(this,this);
        e_2 connectionListener = new e_2() {
            public void a(int billingResponseCode) {
                if (billingResponseCode == 0){
                    skuList = new ArrayList<>();
                    skuList.add("proversion_notas_23_4_2019");
                    // The listener only keeps the interface type, so the concrete client is needed
                    // to reach its fields and methods.
                    c_2 client = (c_2) billingClient;
                    ArrayList<String> skus = new ArrayList<>(skuList);
                    j detailsListener = new j() {
                        // Only a code of 0 with a non-null list is looked at; every other result,
                        // including the -1 sent below, is ignored.
                        public void a(int responseCode, List skuDetails) {
                            if (responseCode == 0 && skuDetails != null) {
                                for (i skuDetail : (List<i>) skuDetails) {
                                    String sku = skuDetail.b.optString("productId");
                                    String price = skuDetail.b.optString("price");
                                    "proversion_notas_23_4_2019".equals(sku);
                                }
                            }
                        }
                    };
                    // Queries the SKU details on the client's executor
                    if (!client.a()) {
                        // Reports -1 synchronously when client.a() returns false, and no query is
                        // submitted.
                        detailsListener.a(-1, null);
                    } else if (TextUtils.isEmpty("inapp")) {
                        c.a.a.b.a_2.c("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        detailsListener.a(5, null);
                    } else {
                        d_2 detailsTask = new d_2(client, "inapp", skus, detailsListener);
                        // The executor is created lazily, once, with a_2.a threads, and is kept on
                        // the client so later queries reuse it.
                        if (client.l == null) {
                            client.l = Executors.newFixedThreadPool(c.a.a.b.a_2.a);
                        }
                        // The query runs off the main thread; detailsTask receives the listener,
                        // and any callback from it is outside the code shown.
                        client.l.submit(detailsTask);
                    }
                }
            }
            // The no-argument callback is implemented as empty, so nothing here reacts to it.
            public void a() {
            }
        };
        // Connects to the billing service
        c_2 client = (c_2) billingClient;
        // If client.a() already returns true, the listener is called at once with 0, so the
        // details query starts without a new bind.
        if (client.a()) {
            c.a.a.b.a_2.b("BillingClient", "Service connection is valid. No need to re-initialize.");
            connectionListener.a(0);
        } else if (client.a == 1) {
            c.a.a.b.a_2.c("BillingClient", "Client is already in the process of connecting to billing service.");
            connectionListener.a(5);
        } else if (client.a == 3) {
            c.a.a.b.a_2.c("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            connectionListener.a(5);
        } else {
            // State is set to 1 before binding, so another connect call made during the bind hits
            // the branch above and gets code 5.
            client.a = 1;
            c.a.a.a.a_2 broadcastManager = client.d;
            c.a.a.a.a_2.b_2 receiver = broadcastManager.b;
            Context context = broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The b flag on the receiver keeps the purchases-updated receiver from being
            // registered twice on repeated connects.
            if (!receiver.b) {
                context.registerReceiver(receiver, filter);
                receiver.b = true;
            }
            c.a.a.b.a_2.b("BillingClient", "Starting in-app billing setup.");
            // This object is the ServiceConnection handed to bindService, so the connection
            // listener is reached through it once the bind completes.
            client.g = client.new b_2(connectionListener);
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // Only the first resolved service is tried, and it must belong to the
            // com.android.vending package with a class name.
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(serviceIntent, 0);
            boolean bound = false;
            if (services != null && !services.isEmpty()) {
                ResolveInfo info = services.get(0);
                ServiceInfo serviceInfo = info.serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = info.serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent bindIntent = new Intent(serviceIntent);
                        bindIntent.setComponent(component);
                        bindIntent.putExtra("libraryVersion", "1.2");
                        // A true result means only that the bind request was accepted; the
                        // connection itself arrives later through client.g.
                        if (client.e.bindService(bindIntent, client.g, Context.BIND_AUTO_CREATE)) {
                            c.a.a.b.a_2.b("BillingClient", "Service was bonded successfully.");
                            bound = true;
                        } else {
                            c.a.a.b.a_2.c("BillingClient", "Connection to Billing service is blocked.");
                        }
                    } else {
                        c.a.a.b.a_2.c("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Every failed path ends here: no service found, null serviceInfo, wrong package or a
            // refused bind. State returns to 0 so a later connect can retry, and the listener gets
            // code 3.
            if (!bound) {
                client.a = 0;
                c.a.a.b.a_2.b("BillingClient", "Billing service unavailable on device.");
                connectionListener.a(3);
            }
        }
        // The listener is attached whatever the connection outcome, so a click made before the
        // bind completes fails the client.a() check and exits with -1.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With c null, the SKU and type come from a and b: sku is
                // "proversion_notas_23_4_2019", type is "inapp", rewarded is false. d null makes
                // replace false, and f false, e null and g 0 make extraParams false, so none of
                // the capability checks below can reject this request.
                f_2 params = new f_2();
                params.a = "proversion_notas_23_4_2019";
                params.b = "inapp";
                params.c = null;
                params.d = null;
                params.e = null;
                params.f = false;
                params.g = 0;
                flowParams = params;
                // Launches the purchase flow
                c_2 client = (c_2) billingClient;
                // Each early exit hands a code to client.a and returns without launching anything.
                if (!client.a()) {
                    client.a(-1);
                    return;
                }
                String skuType = flowParams.c != null ? flowParams.c.b.optString("type") : flowParams.b;
                String sku = flowParams.c != null ? flowParams.c.a() : flowParams.a;
                boolean rewarded = flowParams.c != null && flowParams.c.b.has("rewardToken");
                if (sku == null) {
                    c.a.a.b.a_2.c("BillingClient", "Please fix the input params. SKU can't be null.");
                    client.a(5);
                    return;
                }
                if (skuType == null) {
                    c.a.a.b.a_2.c("BillingClient", "Please fix the input params. SkuType can't be null.");
                    client.a(5);
                    return;
                }
                // Subscriptions require client.h, a replacement requires client.i, and extra or
                // rewarded parameters require client.j.
                if (skuType.equals("subs") && !client.h) {
                    c.a.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions.");
                    client.a(-2);
                    return;
                }
                boolean replace = flowParams.d != null;
                if (replace && !client.i) {
                    c.a.a.b.a_2.c("BillingClient", "Current client doesn't support subscriptions update.");
                    client.a(-2);
                    return;
                }
                boolean extraParams = flowParams.f || flowParams.e != null || flowParams.g != 0;
                if ((extraParams && !client.j) || (rewarded && !client.j)) {
                    c.a.a.b.a_2.c("BillingClient", "Current client doesn't support extra params for buy intent.");
                    client.a(-2);
                    return;
                }
                try {
                    c.a.a.b.a_2.b("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType);
                    Bundle buyIntentBundle;
                    // When client.j is true, the extras bundle path is taken and the API version
                    // becomes 7 or 6 depending on flowParams.a().
                    if (client.j) {
                        Bundle extras = client.a(flowParams);
                        extras.putString("libraryVersion", "1.2");
                        if (rewarded) {
                            extras.putString("rewardToken", flowParams.c.b.optString("rewardToken"));
                            // childDirected is added only for rewarded purchases and only when
                            // client.b is 1 or 2.
                            if (client.b == 1 || client.b == 2) {
                                extras.putInt("childDirected", client.b);
                            }
                        }
                        int apiVersion = flowParams.a() ? 7 : 6;
                        c.a.c.a.a_2.a_3.a_4 service = (c.a.c.a.a_2.a_3.a_4) client.f;
                        buyIntentBundle = service.a(apiVersion, client.e.getPackageName(), sku, skuType, null, extras);
                    } else if (replace) {
                        c.a.c.a.a_2.a_3.a_4 service = (c.a.c.a.a_2.a_3.a_4) client.f;
                        String packageName = client.e.getPackageName();
                        // The single old SKU from d is wrapped in a one-element list, and the type
                        // is fixed to "subs".
                        List<String> oldSkus = Arrays.asList(new String[]{flowParams.d});
                        buyIntentBundle = service.a(5, packageName, oldSkus, sku, "subs", null);
                    } else {
                        c.a.c.a.a_2.a_3.a_4 service = (c.a.c.a.a_2.a_3.a_4) client.f;
                        buyIntentBundle = service.a(3, client.e.getPackageName(), sku, skuType, null);
                    }
                    int responseCode = c.a.a.b.a_2.a(buyIntentBundle, "BillingClient");
                    // Any nonzero code from the bundle is passed to client.a and the flow stops
                    // before an activity is started.
                    if (responseCode != 0) {
                        c.a.a.b.a_2.c("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        client.a(responseCode);
                        return;
                    }
                    // The proxy activity receives the buy PendingIntent from the bundle and the
                    // client's result receiver client.m.
                    Intent intent = new Intent(ProversionActivity.this, ProxyBillingActivity.class);
                    intent.putExtra("result_receiver", client.m);
                    intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                    ProversionActivity.this.startActivity(intent);
                } catch (RemoteException e) {
                    c.a.a.b.a_2.c("BillingClient",
                            "RemoteException while launching launching replace subscriptions flow: ; for sku: "
                            + sku + "; try to reconnect");
                    client.a(-1);
                }
            }
        });
    }
}
