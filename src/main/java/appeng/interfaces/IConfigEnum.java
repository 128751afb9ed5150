/*
 * An enum that lists its values, so Platform.nextEnum can step through them.
 */
package appeng.interfaces;

public interface IConfigEnum
{
    IConfigEnum[] getValues();
}
