/*
 * An I/O bus: its version, its display name, and a hook that widens a collision box.
 */
package appeng.api.me.tiles;

import net.minecraft.util.AxisAlignedBB;

public interface ITileIOCable
{
    enum Version
    {
        Basic, Precision, Fuzzy
    }

    Version getVersion();

    AxisAlignedBB extendBusCollision(AxisAlignedBB box);

    String getName();
}
