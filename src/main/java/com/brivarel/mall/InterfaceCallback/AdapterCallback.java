/*
 * Lets an adapter pass updated data to its owner, tagged by an int type.
 */
package com.brivarel.mall.InterfaceCallback;

public interface AdapterCallback {
    void onDataUpdate(Object data, int type);
}
