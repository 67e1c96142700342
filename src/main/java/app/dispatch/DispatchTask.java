package app.dispatch;

import com.milerio.android.vending.billing.activity.IabListActivity_Base;

import logging.Logger2;

/**
 * The payload's class is chosen by type. A mismatched payload fails with ClassCastException at the
 * cast. Only type 20 (refresh the billing screen once its progress is hidden) is built by the app; the library roles
 * and the unbuilt types 19 (purchase load start) and 25 (LVL check time-out) were cut.
 */
public final class DispatchTask implements java.lang.Runnable {

   public final int type;
   public final Object payload;

   public DispatchTask(int type, Object payload) {
      this.type = type;
      this.payload = payload;
   }

   @Override
      public final void run() {

      switch (this.type) {
         case 20:
            Logger2 logger = IabListActivity_Base.logger;
            IabListActivity_Base listActivity = (IabListActivity_Base) this.payload;
            listActivity.refreshViews(true);
            break;
      }
   }
}
