// Stand-in for FML's marker of code that exists on one side only.
package cpw.mods.fml.relauncher;

public @interface SideOnly
{
    Side value();
}
