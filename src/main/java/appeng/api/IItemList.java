/*
 * A list of stacks plus a lookup that matches an IAEItemStack's stack.
 */
package appeng.api;

import java.util.List;

import net.minecraft.item.ItemStack;

public interface IItemList
{
    List<ItemStack> getItems();

    ItemStack findItem(IAEItemStack is);
}
