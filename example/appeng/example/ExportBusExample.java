/*
 * Builds a controller, an export bus and a chest in a row along x, stocks the controller with item
 * 4, steps the world, then prints how many items sit in the chest's first slot.
 */
package appeng.example;

import appeng.common.AppEng;
import appeng.me.tile.TileController;
import appeng.me.tile.TileOutputCable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.world.World;

// The host's part of a run: a controller, an export bus facing a chest, and twenty ticks.
public class ExportBusExample
{
    public static void main(String[] args)
    {
        // init has to run first: it registers both tile classes and creates the static renderer
        // and pipe proxy.
        new AppEng().init();
        World world = new World();
        TileController controller = new TileController();
        TileOutputCable bus = new TileOutputCable();
        TileEntityChest chest = new TileEntityChest();
        world.func_72837_a( 0, 0, 0, controller );
        world.func_72837_a( 1, 0, 0, bus );
        world.func_72837_a( 2, 0, 0, chest );
        // Side 5 is ForgeDirection EAST, toward the chest at x = 2.
        bus.setOrientationBySide( new EntityPlayer(), 5, 0, 0, 0 );

        controller.storedPower = 100;
        controller.getCellArray().addItems( new ItemStack( 4, 10, 0 ) );
        bus.getConfiguration().func_70299_a( 0, new ItemStack( 4, 1, 0 ) );

        for (int tick = 0; tick < 20; tick++)
            world.func_72939_s();

        System.out.println( "items in the chest: " + chest.func_70301_a( 0 ).field_77994_a );
    }
}
