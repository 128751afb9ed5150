/*
 * Sets up at start: registers the two tile classes by name and fills the static renderer and the
 * optional pipe proxy.
 */
package appeng.common;

import appeng.me.tile.TileController;
import appeng.me.tile.TileOutputCable;
import net.minecraft.tileentity.TileEntity;

public class AppEng
{
    public static AppEngBlockRenderer AppEngRenderer;
    public static BCPipeProxy BCProxy;

    public void init()
    {
        TileEntity.func_70306_a( TileOutputCable.class, "AppEng.TileOutputCable" );
        TileEntity.func_70306_a( TileController.class, "AppEng.TileController" );
        AppEngRenderer = new AppEngBlockRenderer();

        try
        {
            // Class.forName probes for the pipe API; BCPipeProxy refers to IPipeEntry, so it is
            // built only once that class is found, and BCProxy stays null otherwise, which any
            // user of it has to check.
            Class.forName( "buildcraft.api.transport.IPipeEntry" );
            BCProxy = new BCPipeProxy();
        }
        catch (ClassNotFoundException e)
        {
            BCProxy = null;
        }
    }
}
