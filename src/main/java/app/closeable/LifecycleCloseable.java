/*
 * A Closeable that is also an s_2 and a ChannelProvider; close is tagged for the ON_DESTROY event
 * and throws no checked exception.
 */
package app.closeable;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.s_2;

import java.io.Closeable;

import app.core.ChannelProvider;

public interface LifecycleCloseable extends Closeable, s_2, ChannelProvider {

    @e0_2(n_2.ON_DESTROY)
    @Override
    void close();

}
