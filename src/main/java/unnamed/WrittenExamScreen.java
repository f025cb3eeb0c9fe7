/*
 * Runs a timed written exam on top of the LessonScreen quiz flow. The constructor draws 10 random
 * questions, reads a scholarship tier from a stored record and starts in state 4. checkAnswer
 * counts correct picks and, after the last question, moves to state 2 on a pass or state 3 on a
 * fail. startStudy shows the result notice and warnNotStudied the retake notice; command 4 from
 * either saves and leaves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class WrittenExamScreen extends LessonScreen {

    /**
     * Scholarship per tier; bonusIndex must be 0–2, or the full-score message throws.
     */
    public int[] bonusAmounts = new int[]{1000, 2000, 3000};
    int bonusIndex;

    public WrittenExamScreen() {
        timeLimit = 40 * 100;
        questionCount = 10;
        questionOrder = GameData2.pickRandomIndices(questionCount, QuizData.questions);
        // Record 19 holds the tier and is deleted right after reading, so it is used for one exam
        // only.
        bonusIndex = ByteUtil.readInt(RecordStore2.readRecord(GameData.mainStore, 19), 0);
        RecordStore2.deleteRecord(GameData.mainStore, 19);
        SoundManager.playMusicFor(getScreenId());
        SoundManager.resumeMusic();
        setState(4);
    }

    public void startStudy() {
        // The scholarship needs every question right: 10 of 10.
        if (correctCount == questionCount) {

            MessageBox dialog = new MessageBox(1,
                "Chú ý", "Bạn đã hoàn thành xuất sắc kỳ thi, bạn nhận được học bổng " + GameData2.formatWithCommas(bonusAmounts[bonusIndex]) + ".");
            dialog.setCommandListener(this);
            dialog.setCenterCommand(new Command2(4, MapScreen.yesIconSmall, MapScreen.yesIcon));
            ScreenManager.getInstance().show(dialog);

        } else {
            MessageBox dialog = new MessageBox(1,
                "Chú ý", "Bạn đã hoàn thành kỳ thi");
            dialog.setCommandListener(this);
            dialog.setCenterCommand(new Command2(4, MapScreen.yesIconSmall, MapScreen.yesIcon));
            ScreenManager.getInstance().show(dialog);
        }
    }

    public void scrollLesson() {

    }

    public void warnNotStudied() {
        // Looks for the next day matching the tier and the next level. Only a positive result
        // rewrites the calendar, and only the first event whose id is levelIndex + 1.
        int dayNext = GameData2.findNextDayWith(bonusIndex, MapScreen.levelIndex + 1);
        System.out.println("==============dayNext  " + dayNext + "   " + MapScreen.levelIndex);
        if (dayNext > 0) {
            CalendarScreen calendar = new CalendarScreen();
            calendar.loadEvents();
            for (int i = 0; i < calendar.eventIds.length; i++) {
                if (calendar.eventIds[i] == MapScreen.levelIndex + 1) {
                    calendar.eventIds[i] = dayNext;
                    calendar.eventNames[i] = "Thi Lại";
                    calendar.saveEvents();
                    break;
                }
            }
        }
        MessageBox dialog = new MessageBox(1,
            "Chú ý", "Bạn đã không hoàn thành bài thi, bạn phải tham gia kỳ thi lại sắp tới.");
        dialog.setCommandListener(this);
        dialog.setCenterCommand(new Command2(4,
            MapScreen.yesIconSmall, MapScreen.yesIcon));

        ScreenManager.getInstance().show(dialog);
    }

    public void checkAnswer() {
        ScreenManager.getInstance().closeDialog();
        if (questionDialog.getSelectedIndex() == correctIndex) {
            SoundManager.playSound(2);
            correctCount++;
        } else {
            SoundManager.playSound(5);
        }
        // Once questionIndex reaches the order length, the exam ends.
        if (questionIndex < questionOrder.length) {
            showNextQuestion();
        } else {
            ScreenManager.getInstance().closeDialog();
            // Pass mark is half: with 10 questions, 5 correct gives state 2 and 4 correct gives
            // state 3.
            if (correctCount >= questionCount / 2) {
                setState(2);
            } else {
                setState(3);
            }
        }
    }

    public void paintHeader(Graphics g) {

    }

    public void onCommand(int type, int id) {
        // The superclass handles its ids first; id 4, sent by each notice here, then saves and
        // leaves.
        super.onCommand(type, id);
        if (id == 4) {
            playerData.save();
            ScreenManager.getInstance().closeDialog();
            ScreenManager.getInstance().navigate(getScreenId(), 2);
        }
    }
}
