package app.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.milerio.android.ixsator.full.R;
import com.milerio.android.vending.billing.TIabException;

import app.barcode.IntentUtils;
import app.billing.PurchaseLoadResult;
import app.crypto.EncryptionMethod;
import logging.Logger2;
import app.shared.TaskDispatcher;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads purchases in a background thread.
 *
 * <ul>
 * <li>The purchases are verified, cached and acknowledged or consumed.</li>
 * <li>The result is delivered to the billing manager on the main thread.</li>
 * </ul>
 */
public final class PurchaseLoadTask implements Callable {

  public static final Logger2 logger = BillingAndLicensing.log;

  public final Context appContext;
  public final PurchaseLoadRequest request;
  public final BillingCallbacks callbacks;

  /**
   * Null until call() runs; deliverResult depends on it being set.
   */
  public TaskDispatcher result;

  /**
   * Creates a new purchase load task for the given callback.
   *
   * @param context  The application context to be used.
   * @param request  The purchase load request to be used.
   * @param callbacks The billing manager to be notified of the result.
   */
  public PurchaseLoadTask(final Context context, final PurchaseLoadRequest request, final BillingCallbacks callbacks) {
    super();

    // Keeps only the application context, never the possibly shorter-lived one passed in.
    this.appContext = context.getApplicationContext();
    this.request = request;
    this.callbacks = callbacks;

    this.result = null;
  }

  /**
   * Reports the result of the given task to its billing manager.
   *
   * @param task The finished task.
   */
  public static void deliverResult(final PurchaseLoadTask task) {
    // Runs on the main thread after call(). A null message in first yields the OK result. Any
    // message yields the error result carrying that message. second must hold a
    // PurchaseLoadResult, and callbacks must be a BillingManager2.
    TaskDispatcher taskResult = task.result;
    PurchaseLoadResult loadResult = (PurchaseLoadResult) taskResult.second;
    BillingResult billingResult;
    // response code 0 is OK, 6 is ERROR
    if ((String) taskResult.first == null) {
      BillingResult.Builder builder = BillingResult.newBuilder();
      builder.setResponseCode(0);
      billingResult = builder.build();
    } else {
      BillingResult.Builder builder = BillingResult.newBuilder();
      builder.setResponseCode(6);
      builder.setDebugMessage((String) task.result.first);
      billingResult = builder.build();
    }
    PurchaseLoadMode loadMode = loadResult.mode;
    BillingManager2 billing = (BillingManager2) task.callbacks;

    if (billingResult.getResponseCode() == 0) {
      billing.setInProgress(false);
      LicenseBroadcaster broadcaster = billing.broadcaster;
      switch (loadMode) {
        case LOAD_PURCHASES: {
          Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_PURCHASES_LOADED));
          LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
          break;
        }
        case PURCHASES_UPDATED: {
          Intent intent = new Intent(IntentUtils.enumKey(LicenseEvent.IAB_PURCHASES_UPDATED));
          LocalBroadcastManager.getInstance(broadcaster.appContext).sendBroadcast(intent);
          break;
        }
        // Reached only if a mode constant is added without a case here.
        default:
          throw new IllegalStateException("Internal error: Invalid process mode: " + loadMode);
      }
      // Products are refreshed only after the loaded or updated broadcast has been sent.
      billing.refreshSelection();
      billing.broadcastProductsUpdated();
    } else {
      billing.broadcastError(billingResult.getDebugMessage());
    }
  }

  /**
   * Triggers the execution of the load purchases request.
   * <p>
   * A <code>TIabException</code> is logged and its message stored in the
   * result. The result is delivered on the main thread in any case.
   *
   * @return The load result of the request.
   */
  @Override
  public final Object call() {

    PurchaseLoadRequest request = this.request;
    long startMillis = System.currentTimeMillis();

    try {
      // Step 1: create the initial result object to be used
      this.result = new TaskDispatcher((PurchaseLoadMode) request.mode);
      BillingManager2 billing = (BillingManager2) request.billing;
      List<Purchase> loadedPurchases = request.purchases;

      // Step 2: list of the verified purchases
      ArrayList<Purchase> purchases = new ArrayList<>();

      // Step 3: verify the purchases; purchase state 4 marks a pending purchase, which is skipped
      for (Purchase purchase : loadedPurchases) {
        // A missing purchaseState defaults to 1, so only an explicit 4 is treated as pending.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
          // One failed verification aborts the whole load, and the cache keeps its previous
          // content.
          if (!this.verifyPurchase(purchase)) {
            throw new TIabException(this.appContext.getString(R.string.commons_billing_license_msg_ERR_VERIFICATION_FAILED));
          }

          purchases.add(purchase);
        } else {
          purchase.getProducts();
          purchase.getPurchaseToken();
        }
      }

      // Step 4: update the purchase cache

      if (billing.purchaseCache == null) {
        throw new TIabException(this.appContext.getString(R.string.commons_billing_iab_error_not_connected));
      }

      // The cache is replaced with the verified purchases only, so pending ones never enter it.
      billing.purchaseCache.setPurchases(purchases);

      // Step 5: forget acknowledged purchases, consume or acknowledge the others
      for (Purchase purchase : purchases) {
        // A missing acknowledged field counts as acknowledged. Such a purchase is forgotten, never
        // consumed or acknowledged again.
        if (purchase.isAcknowledged()) {
          billing.forgetPurchase(purchase);
        } else {
          switch (BillingManager2.resolveConsumableType(purchase)) {
            case CONSUMABLE:
              billing.consumePurchase(purchase);
              break;
            case NON_CONSUMABLE:
              billing.acknowledgePurchase(purchase);
              break;
            // Purchases of any other type are left untouched.
            default:
              break;
          }
        }
      }
    } catch (TIabException ex) {
      // Only TIabException is turned into a message. Other exceptions still pass through finally
      // and then reach the executor.
      PurchaseLoadTask.logger.error("-- Error: %s", ex.getMessage());
      this.result.first = ex.getMessage();
    } finally {
      // Step 6: ensure a minimum duration of 500 ms for simple purchase loads
      long nowMillis = System.currentTimeMillis();
      // Example: if the load took 120 ms, the task sleeps 380 ms. Updates are delivered without
      // delay. An interrupt just ends the wait early.
      long endMillis = startMillis + 500L;

      if (nowMillis < endMillis && (PurchaseLoadMode) request.mode == PurchaseLoadMode.LOAD_PURCHASES) {
        try {
          Thread.sleep(endMillis - nowMillis);
        } catch (InterruptedException ex) {
          // Ignore
        }
      }

      // Posting to the main looper makes delivery happen on the main thread, on success and on
      // error alike.
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(() -> deliverResult(this));
    }

    // The load result is returned even when an error message was stored.
    return (PurchaseLoadResult) this.result.second;
  }

  /**
   * Verifies the signature of a purchase with the public license key.
   *
   * @param purchase The purchase to be verified.
   * @return {@code true} if verification was successful, {@code false} otherwise.
   */
  public final boolean verifyPurchase(final Purchase purchase) {

    String licenseKey = "";
    try {
      licenseKey = TaskDispatcher.createDesCipher(EncryptionMethod.EM_DES).decryptData();
    } catch (GeneralSecurityException e) {
      // the key stays empty, so the verification fails
    }

    Logger2 log = LicenseLog.log;
    // An empty signed data, key or signature string leads to the missing-data warning and false.
    String signedData = purchase.getOriginalJson();
    boolean empty = TextUtils.isEmpty(signedData);
    if (!empty && !TextUtils.isEmpty(licenseKey)) {
      String signature = purchase.getSignature();
      if (!TextUtils.isEmpty(signature)) {
        PublicKey key;
        try {
          // A key that cannot be parsed throws IllegalArgumentException instead of returning
          // false. A missing RSA factory throws RuntimeException.
          byte[] decodedKey = Base64.decode(licenseKey, Base64.DEFAULT);
          key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
          throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
          log.error("-- Invalid key specification.");
          throw new IllegalArgumentException(e);
        }
        byte[] signatureBytes;
        try {
          signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
          log.warn("-- Base64 decoding failed.");
          return false;
        }
        try {
          Signature verifier = Signature.getInstance("SHA1withRSA");
          verifier.initVerify(key);
          // getBytes() uses the platform default charset, so the signed data must be encoded
          // exactly as it was when signed.
          verifier.update(signedData.getBytes());
          if (!verifier.verify(signatureBytes)) {
            log.warn("-- Signature verification failed...");
            return false;
          }
          return true;
        } catch (NoSuchAlgorithmException e) {
          log.error("-- NoSuchAlgorithmException.");
          return false;
        } catch (InvalidKeyException e) {
          log.warn("-- Invalid key specification.");
          return false;
        } catch (SignatureException e) {
          log.warn("-- Signature exception.");
          return false;
        }
      }
    }
    log.warn("-- Purchase verification failed: missing data.");
    return false;
  }
}
