/*
 * Told by the controller's addItems about each added stack, as a one-item list.
 */
package appeng.api.me.tiles;

import appeng.api.IItemList;

public interface IStorageAware
{
    void onNetworkInventoryChange(IItemList is);
}
