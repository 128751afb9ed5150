/*
 * One global setting, automationMinTickRate, a mutable static starting at 4.
 */
package appeng.common;

public class AppEngConfiguration
{
    public static int automationMinTickRate = 4;
}
