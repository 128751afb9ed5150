/*
 * A tile that writes its state to a stream and reads it back.
 */
package appeng.common.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface IAppEngNetworkTile
{
    void handleTilePacket(DataInputStream stream);

    void configureTilePacket(DataOutputStream data);
}
