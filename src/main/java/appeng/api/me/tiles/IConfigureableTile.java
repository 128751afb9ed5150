/*
 * Named string settings, each with options to step through or set, plus an inventory of configured
 * item stacks.
 */
package appeng.api.me.tiles;

import java.util.List;

import net.minecraft.inventory.IInventory;

public interface IConfigureableTile
{
    List getConfigurations();

    List getConfiguationOptions(String name);

    String nextConfiguration(String name);

    String setConfiguration(String name, String value);

    String getConfiguration(String name);

    IInventory getConfiguration();
}
