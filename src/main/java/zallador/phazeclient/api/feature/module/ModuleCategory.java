/*
 * Groups modules; OTHER is the only category here.
 */
package zallador.phazeclient.api.feature.module;

public enum ModuleCategory {
    OTHER
}
