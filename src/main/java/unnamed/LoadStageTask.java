/*
 * Runnable that loads the saved stage and applies it to the scene.
 */
package unnamed;

class LoadStageTask
        implements Runnable {
    final StageScene scene;

    LoadStageTask(StageScene scene) {
        this.scene = scene;
    }

    public void run() {
        this.scene.applyStage(this.scene.loadStage());
    }
}
