/*
 * Supplies callers with an array of j4.c_2 channels through one method.
 */
package app.core;

/**
 * Defines ChannelProvider.
 */
public interface ChannelProvider {
    j4.c_2[] getChannels();
}
