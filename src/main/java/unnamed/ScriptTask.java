/*
 * Runnable that shows the scene's next script step.
 */
package unnamed;

class ScriptTask
        implements Runnable {
    final StageScene scene;

    ScriptTask(StageScene scene) {
        this.scene = scene;
    }

    public void run() {
        this.scene.runScriptStep();
    }
}
