/*
 * Receives crafted output; pushItem returns what it would not take, and the controller stores
 * that.
 */
package appeng.api.me.tiles;

import net.minecraft.item.ItemStack;

public interface IPushable
{
    boolean canPushItem(ItemStack out);

    ItemStack pushItem(ItemStack out);
}
