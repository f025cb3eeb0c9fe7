/*
 * Runs the day's stage for the current map level and records how it went. loadStage picks the day
 * item and keeps its kind. applyStage then judges it: kinds 0 to 2 are exams passed only when
 * intelligence reaches the threshold for that kind, and a failure costs a day and moves the
 * level's calendar entry to a later day. Kind 4 stores a count of actors instead. update waits a
 * set number of frames, then either shows the lost-turn notice, whose command 9 leads to screen 6,
 * or starts the script.
 */
package unnamed;

import main.GameCanvas;

public class ExamScreen extends StageScene {
    /**
     * Set by applyStage when an exam is failed; update reads it to show the notice instead of
     * running the script.
     */
    private boolean lostTurn;
    private int dayIndex;

    @Override
    public StageData loadStage() {
        CharacterDef data = GameData2.pickDayItem(MapScreen.levelIndex);
        if (data == null) {
            System.out.println("==========getdat null");
            return null;
        }
        // The kind doubles as the day index used for the record write, the completion mark and the
        // reschedule lookup.
        this.dayIndex = data.kind;
        return data;
    }

    @Override
    public void applyStage(StageData data) {
        super.applyStage(data);
        if (data == null)
            return;
        CalendarScreen cal = new CalendarScreen();
        switch (((CharacterDef) data).kind) {
            case 0:
            case 1:
            case 2:
                // The threshold is indexed by kind, so each of the three exam kinds has its own
                // bar; reaching it exactly counts as a pass.
                if (this.playerData.getIntelligence() < Scenario.scoreThresholds[((CharacterDef) data).kind]) {
                    GameData.advanceDay();
                    this.lostTurn = true;
                    // Looks for a later day holding the next level's event; only a result above 0
                    // leads to a reschedule.
                    int dayNext = GameData2.findNextDayWith(this.dayIndex, MapScreen.levelIndex + 1);
                    System.out.println(new StringBuffer().append("==============dayNext  ").append(dayNext).append("   ").append(MapScreen.levelIndex).toString());
                    if (dayNext > 0) {
                        cal.loadEvents();
                        for (int i = 0; i < cal.eventIds.length; i++) {
                            // Only the first calendar entry whose id equals levelIndex + 1 is
                            // retargeted and relabelled as a retake, and the calendar is saved
                            // only when such an entry exists.
                            if (cal.eventIds[i] == MapScreen.levelIndex + 1) {
                                cal.eventIds[i] = dayNext;
                                cal.eventNames[i] = "Thi Lại";
                                cal.saveEvents();
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                this.lostTurn = false;
                // A pass stores the day index in record 19 and marks that day done.
                RecordStore2.writeRecord(GameData.mainStore, 19, ByteUtil.toBytes(this.dayIndex));
                GameData2.markCompleted(this.dayIndex);
                return;
            case 4:
                // Counts actors of kind 3; with no actors the stored count is 0.
                int count = 0;
                if (this.actors != null) {
                    for (int i2 = 0; i2 < this.actors.length; i2++) {
                        if (this.actors[i2].kind == 3) {
                            count++;
                        }
                    }
                }
                RecordStore2.writeRecord(GameData.mainStore, 13, ByteUtil.toBytes(count));
                // Record 13 is committed right after the write, which the exam-pass path does not
                // do here.
                RecordStore2.commit(GameData.mainStore);
                return;
            default:
                return;
        }
    }

    @Override
    public void update() {
        if (this.waitingToStart) {
            this.frameCounter++;
            // Nothing happens until frameCounter reaches waitFrames; only then is the outcome of
            // applyStage acted on.
            if (this.frameCounter >= this.waitFrames) {
                if (this.lostTurn) {
                    MessageBox date = new MessageBox(1, "Chú ý", "Bạn chưa đủ điểm trí tuệ để hoàn thành kỳ thi, bạn bị mất lượt chơi.\n Hãy cố gắng tăng điểm trí tuệ để tham gia thi lại. Vào thông tin nhân vật (hoặc thành phố), bấm # để biết lịch thi lai");
                    date.setCommandListener(this);
                    date.setCenterCommand(new Command2(9, MapScreen.playIconSmall, MapScreen.playIcon));
                    ScreenManager.getInstance().closeDialog();
                    ScreenManager.getInstance().show(date);
                } else {
                    runScriptStep();
                    this.waitingToStart = false;
                }
            }
        }
    }

    @Override
    public void onCommand(int layer, int action) {
        super.onCommand(layer, action);
        switch (action) {
            case 9:
                ScreenManager.getInstance().closeDialog();
                // Command 9 comes from the lost-turn notice; it closes the dialog and leaves for
                // screen 6.
                ScreenManager.getInstance().navigate(getScreenId(), 6);
                return;
            default:
                return;
        }
    }

    @Override
    public void finishAction(int type, ItemSlot item) {
        // Type 0 goes to screen 20 and type 1 to the item's target, both behind a progress panel
        // picked at random from the first six of GameCanvas.panels; type 2 navigates to the target
        // directly.
        switch (type) {
            case 0:
                ScreenManager.getInstance().canvas.navigateBehindProgress(getScreenId(), 20, true, GameCanvas.panels[RandomUtil.nextInt(6)]);
                return;
            case 1:
                ScreenManager.getInstance().canvas.navigateBehindProgress(getScreenId(), item.targetId, true, GameCanvas.panels[RandomUtil.nextInt(6)]);
                return;
            case 2:
                ScreenManager.getInstance().navigate(getScreenId(), item.targetId);
                return;
            default:
                return;
        }
    }
}
