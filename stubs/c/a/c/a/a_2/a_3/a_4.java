// Stand-in for the Play Store's in-app billing service interface (no billing service is
// reached): nothing implements it, since no service ever binds.
package c.a.c.a.a_2.a_3;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

/**
 * Three calls only; the real service also has getSkuDetails and getPurchases.
 */
public interface a_4 {
    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extras)
            throws RemoteException;

    Bundle a(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type,
             String developerPayload) throws RemoteException;

    Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;
}
