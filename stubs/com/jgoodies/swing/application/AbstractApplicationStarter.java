/*
 * Stand-in for the JGoodies UIF class of the same name, which no registry serves: boot keeps the
 * globals and runs the subclass's load.
 */
package com.jgoodies.swing.application;

public abstract class AbstractApplicationStarter {

    protected Globals globals;

    protected void boot(Globals newGlobals) {
        this.globals = newGlobals;
        load();
    }

    protected abstract void load();
}
