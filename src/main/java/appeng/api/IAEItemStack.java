/*
 * Wraps one ItemStack; the code builds these from lambdas that return the stack.
 */
package appeng.api;

import net.minecraft.item.ItemStack;

public interface IAEItemStack
{
    ItemStack getItemStack();
}
