/*
 * Runnable that runs prepareAction on the scene's nextAction.
 */
package unnamed;

class ActionTask
        implements Runnable {
    final StageScene scene;

    ActionTask(StageScene scene) {
        this.scene = scene;
    }

    public void run() {
        this.scene.prepareAction(this.scene.nextAction);
    }
}
