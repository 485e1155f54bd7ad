package app.modules;

import app.services.Service;

/** A Play services ads module's holder of the one service instance it provides. */
public final class ModuleHolder {
    public final Service instance;

    public ModuleHolder(Service instance) {
        this.instance = instance;
    }
}
