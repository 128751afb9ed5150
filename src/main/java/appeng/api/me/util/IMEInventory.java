/*
 * Network storage: lists what it holds, takes out up to a request, and takes in stacks.
 */
package appeng.api.me.util;

import appeng.api.IItemList;
import net.minecraft.item.ItemStack;

public interface IMEInventory
{
    IItemList getAvailableItems();

    ItemStack extractItems(ItemStack request);

    ItemStack addItems(ItemStack input);
}
