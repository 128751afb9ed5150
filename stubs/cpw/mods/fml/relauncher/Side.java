// Stand-in for FML's game side.
package cpw.mods.fml.relauncher;

public enum Side
{
    CLIENT, SERVER
}
