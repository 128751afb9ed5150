/*
 * Orients a tile from the side a player clicked and the hit point.
 */
package appeng.api.me.tiles;

import net.minecraft.entity.player.EntityPlayer;

public interface IDirectionalMETile
{
    void setOrientationBySide(EntityPlayer player, int side, float hitX, float hitY, float hitZ);
}
