/*
 * Holds the game's scripted content as static data: default names, score thresholds, an exam
 * calendar, and two lookups that turn a point in the game into a freshly built array of scene
 * entries. getScenes covers story events and getExams covers written exams and swimming contests.
 * Both switch on an int and return null for any value without a case. examTimes and examNames are
 * index-parallel, and every examTimes value is a case label in getExams, so the calendar and the
 * lookup have to be edited together.
 */
package unnamed;

public class Scenario {

    /**
     * Unlike the arrays below, these two names are not final, so any class can reassign them at
     * run time; the strings here are only the starting values.
     */
    public static String defaultPlayerName = "Player";
    public static String defaultGirlName = "Name Girl";
    /**
     * Three ascending values, 50 apart. final fixes only the array reference, so any class can
     * still overwrite an element, and every later reader would see the change.
     */
    public final static int[] scoreThresholds = new int[]{50, 100, 150};
    /**
     * Six labels, each paired with the examTimes entry at the same index. Written term exams I, II
     * and III sit at the even indexes 0, 2 and 4, and a swimming contest sits at each odd index.
     * For example, index 1 pairs with time 30, and getExams(30) is a swimming contest.
     */
    public final static String[] examNames = new String[]{
        "Thi Học Kỳ I",
        "Thi Bơi Lội",
        "Thi Học Kỳ II",
        "Thi Bơi Lội",
        "Thi Học Kỳ III",
        "Thi Bơi Lội"
    };
    /**
     * Ascending points at which an exam is listed. Each value is the first case label of its group
     * in getExams. The groups headed by 19, 49 and 89 also answer 22/26, 52/57 and 92/96, so those
     * labels get exam scenes without appearing here. A time added here with no matching case makes
     * getExams return null for it.
     */
    public final static int[] examTimes = new int[]{19, 30, 49, 70, 89, 95};

    // Story scenes for the given point in the game; null when nothing plays there.
    public static StageData[] getScenes(int scene) {
        // Each matched case allocates new arrays, so a caller may change what it receives without
        // affecting the next call.
        StageData[] scenes = null;
        // The case labels run from 1 to 65 with gaps, and there is no default branch.
        switch (scene) {
            // Seven entries that chain by number. The single-argument ItemSlot closing each of the
            // first six entries equals the first argument of the entry after it (106, 106, 106,
            // 107, 104, 102). Each entry's Skeleton also starts with the first argument of the
            // entry before it. The chain ends on ItemSlot(6), as many entries in this class do.
            case 1:
                scenes = new StageData[]{
                    new StageData(100, new Skeleton(31, 999, 999), null, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Zzzz.z.z.z.z..zzZ"),
                        new CharacterInfo(10, "Reeeng Reeng! Reenggg!"),
                        new CharacterInfo(10, "Tiêu rồi!!\n Sắp vào lớp, mình phải đến trường gấp.")
                    }, new ItemSlot(106)),
                    new StageData(106, new Skeleton(100, 2, 0), null, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Đại học quốc tế IMBA.")}, new ItemSlot(106)),
                    new StageData(106, new Skeleton(106, 2, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Ai vậy nhỉ? \nHấp dẫn quá!")}, new ItemSlot(106)),
                    new StageData(106, new Skeleton(106, 0, 0), new CharacterPart[]{new CharacterPart(0, 3, 1, 0), new CharacterPart(1, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(0, "Hi! Tui tưởng hôm nay ông nghỉ học o_O"),
                        new CharacterInfo(10, "Hey...Đừng xỏ xiên nhau chứ! (Đó là Mỹ Dung, đứa bạn duy nhất của tôi)"),
                        new CharacterInfo(0, "Hihi, àh đây là Kim Hồng, học chung lớp với tui. Hai người làm quen nhé ^_^!"),
                        new CharacterInfo(10, "Chào bạn! ^_^ (Cô ấy dễ thương quá!)"),
                        new CharacterInfo(1, "Chào bạn!"),
                        new CharacterInfo(0, "Bọn tui phải vào lớp! Gặp ông sau nhé. ^_^"),
                        new CharacterInfo(1, "Tạm biệt! ^_^")
                    }, new ItemSlot(107)),
                    new StageData(107, new Skeleton(106, 4, 999), new CharacterPart[]{new CharacterPart(4, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "(Đây là cô Thủy, giáo viên quản nhiệm của tôi. Cô ấy rất hiền lành và được nhiều người yêu mến.)")}, new ItemSlot(104)),
                    new StageData(104, new Skeleton(107, 3, 999), new CharacterPart[]{new CharacterPart(3, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "(Tuấn Hưng, đội trưởng đội bơi lội, đẹp trai, con nhà giàu.)"),
                        new CharacterInfo(10, "(Và có rất nhiều Fan nữ, nhưng tôi không thích hắn chút nào)")
                    }, new ItemSlot(102)),
                    new StageData(102, new Skeleton(104, 999, 999), null, null,
                    new CharacterInfo[]{new CharacterInfo(10, "(Cô gái tóc xanh gặp ở cổng trường xinh thật.)"),
                        new CharacterInfo(10, "(Mình sẽ tìm hiểu và kưa đổ cô ấy trong vòng 100 ngày!!)")
                    }, new ItemSlot(6))};
                break;
            // A single entry with no choice and one Segment. Among the story Segments of the form
            // (14, 2, n), its n of 20 is the smallest.
            case 2:
                scenes = new StageData[]{
                    new StageData(104, new Skeleton(2, 2, 1), new CharacterPart[]{new CharacterPart(2, 3, 1, 2)}, 
                    new Segment[]{new Segment(14, 2, 20)},
                    new CharacterInfo[]{new CharacterInfo(2, "Hi!! ^_^ "),
                        new CharacterInfo(10, "Chào bạn! ^_^ "),
                        new CharacterInfo(2, "Bạn đưa Trinh về nhà được không?"),
                        new CharacterInfo(10, "CÁI GÌ ?!!! @_@"),
                        new CharacterInfo(2, "Sao vậy? Bạn có việc rồi ah?"),
                        new CharacterInfo(10, "Không...để mình đưa Trinh về! ^o^ \nWaoow...mình đang mơ hihi..)"),
                        new CharacterInfo(2, "Tốt quá, cám ơn bạn trước nghen ^^"),
                        new CharacterInfo(10, "Nhà Phương Trinh không xa lắm, đi khoảng 15 phút đã tới.")
                    }, new ItemSlot(6))};
                break;
            // A CharacterStory's text has one label per '@'-separated part, and its ItemSlot[][]
            // has one row per label in the same order. This holds for every choice in this class,
            // so adding a label needs a matching row. Here the second row's ItemSlot(107)
            // reappears in the second entry's Skeleton(107, …). The lines after the choice thank
            // for the borrowed book, while the second entry holds the refusal dialogue.
            case 10:
                scenes = new StageData[]{
                    new StageData(107, new Skeleton(2, 1, 1), new CharacterPart[]{new CharacterPart(1, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Chào Hồng!"),
                        new CharacterInfo(1, "Chào bạn! ^_^ "),
                        new CharacterInfo(10, "Hồng thấy Mỹ Dung đâu không, mình tìm hoài không thấy?"),
                        new CharacterInfo(1, "Mỹ Dung họp với cô quản nhiệm trên phòng giáo viên, chưa biết khi nào xong."),
                        new CharacterInfo(10, "Chết rồi, Dung nói cho mình mượn sách Thương Mại, mà sắp đến giờ làm bài tập... T.T Không biết sao đây?"),
                        new CharacterInfo(1, "Hồng cũng có sách nè! bạn lấy sách của Hồng đi."),
                        new CharacterStory(10, "Mượn sách. @Từ chối.", new ItemSlot[][]{{new ItemSlot(13, 10, 5)}, {new ItemSlot(107)}}),
                        new CharacterInfo(10, "Hay quá! Cám ơn Hồng nghen."),
                        new CharacterInfo(1, "Không có gì^^")
                    }, new ItemSlot(6)),
                    new StageData(107, new Skeleton(107, 1, 1), new CharacterPart[]{new CharacterPart(1, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Thôi, mình chờ Mỹ Dung vậy, cám ơn Hồng nghen! ^_^"),
                        new CharacterInfo(1, "Không sao, mình đi đây. Bibi ^_^ "),
                        new CharacterInfo(10, "Bibi!")
                    }, new ItemSlot(6))};
                break;
            // In the first entry, the accept row holds ItemSlot(114), which matches the 114 that
            // opens the second entry's Skeleton. The decline row holds an ItemSlot built with no
            // arguments. The lines after the choice read as the refusal. The second entry's
            // closing dialogue also appears word for word in cases 18 and 51, with different
            // Segments.
            case 15:
                scenes = new StageData[]{
                    new StageData(104, new Skeleton(2, 2, 2), new CharacterPart[]{new CharacterPart(2, 1, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Trên đường về, tôi sực nhớ mình đã bỏ quên chìa khóa ở trong lớp. Nên phải quay lại trường!"),
                        new CharacterInfo(10, "Ủa Trinh vẫn chưa về sao!?"),
                        new CharacterInfo(2, "Ừhm! Trinh đi bơi một lát rồi về sau ^^. Còn bạn?"),
                        new CharacterInfo(10, "Mình quay lại lấy chìa khóa để quên trong lớp."),
                        new CharacterInfo(2, "Àh bạn biết bơi không?"),
                        new CharacterInfo(10, "Có, nhưng mình bơi không giỏi lắm."),
                        new CharacterInfo(2, "Hay quá! vậy lát bạn bơi cho Trinh học nghen ^_^"),
                        new CharacterStory(10, "Đi bơi. @Từ chối.", new ItemSlot[][]{{new ItemSlot(114)}, {new ItemSlot()}}),
                        new CharacterInfo(10, "Để dịp khác nghen, bây giờ mình phải về nhà gấp T.T"),
                        new CharacterInfo(2, "không sao, lúc khác cũng được ^^"),
                        new CharacterInfo(10, "Bibi, Trinh bơi vui nghen ^_^"),
                        new CharacterInfo(2, "Bibi ^^")
                    }, new ItemSlot(2)),
                    new StageData(104, new Skeleton(114, 2, 2), new CharacterPart[]{new CharacterPart(2, 1, 1, 2)},
                    new Segment[]{new Segment(14, 2, 50), new Segment(11, 10, 5)},
                    new CharacterInfo[]{new CharacterInfo(2, "Bạn bơi giỏi quá! ^_^"),
                        new CharacterInfo(10, "Mình vẫn còn kém lắm, giờ mình phải về gấp. Hôm sau mình dạy tiếp cho Trinh nghen ^_^ "),
                        new CharacterInfo(2, "Cám ơn bạn nghen. \nBibi! ^^"),
                        new CharacterInfo(10, "Bibi!")}, new ItemSlot(6))};
                break;
            // Three entries. In the first, the accept row carries three ItemSlots, and the last of
            // them, 106, is the first argument of the second entry. The second entry's choice
            // again uses 114 to match the third entry's Skeleton. The second and third entries
            // repeat case 51 almost exactly. They differ only in the Skeleton's first argument
            // (100 here, 6 there) and the CharacterPart (2, 1, 1, 2) versus (2, 3, 1, 2), so a
            // dialogue edit may need making in both places.
            case 18:
                scenes = new StageData[]{
                    new StageData(100, new Skeleton(13, 0, 2), new CharacterPart[]{new CharacterPart(1, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(1, "Hey, đi học bài với tui hông? Mai thi rồi!"),
                        new CharacterStory(10, "Đi Học. @Từ Chối.", new ItemSlot[][]{{new ItemSlot(13, 10, 15), new ItemSlot(14, 2, 200), new ItemSlot(106)}, {new ItemSlot()}}),
                        new CharacterInfo(1, "Mai nhớ thi tốt nghen ^_^")}, new ItemSlot(6)),
                    new StageData(106, new Skeleton(100, 2, 2), new CharacterPart[]{new CharacterPart(2, 1, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(2, "Hi!!"),
                        new CharacterInfo(10, "Hi Trinh!"),
                        new CharacterInfo(2, "Hôm nay bạn dạy Trinh bơi tiếp nghen ^^"),
                        new CharacterStory(10, "Ừm, đi bơi đi. @Từ Chối.", new ItemSlot[][]{{new ItemSlot(114)}, {new ItemSlot()}}),
                        new CharacterInfo(10, "Mình có việc bận rồi, để khi khác nghen^_^")
                    }, new ItemSlot(6)),
                    new StageData(106, new Skeleton(114, 2, 2), new CharacterPart[]{new CharacterPart(2, 1, 1, 2)},
                    new Segment[]{new Segment(14, 2, 30), new Segment(11, 10, 3)},
                    new CharacterInfo[]{new CharacterInfo(2, "Bạn bơi giỏi quá! ^_^"),
                        new CharacterInfo(10, "Mình vẫn còn kém lắm, giờ mình phải về gấp. Hôm sau mình dạy tiếp cho Trinh nghen ^_^ "),
                        new CharacterInfo(2, "Cám ơn bạn nghen. \nBibi! ^^"),
                        new CharacterInfo(10, "Bibi!")}, new ItemSlot(6))};
                break;
            // This is the only choice here whose first row is the empty ItemSlot(); the decline
            // row holds ItemSlot(6). The entry then ends on ItemSlot(107), which reappears in the
            // second entry's Skeleton. The second entry's choice has three labels and three rows,
            // each a single three-argument ItemSlot with a different first value (11, 14, 12).
            case 25:
                scenes = new StageData[]{
                    new StageData(107, new Skeleton(2, 1, 2), new CharacterPart[]{new CharacterPart(1, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Giờ ra chơi..."),
                        new CharacterInfo(1, "Chào bạn!"),
                        new CharacterInfo(10, "Chào Hồng."),
                        new CharacterInfo(1, "Sau giờ học bạn gặp mình một lát được không?"),
                        new CharacterStory(10, "Ừm, được. @Mình phải về sớm....", new ItemSlot[][]{{new ItemSlot()}, {new ItemSlot(6)}}),
                        new CharacterInfo(1, "Hay quá! \nHồng đợi bạn nghen ^_^"),
                        new CharacterInfo(10, "Ừah.. \n(Không biết chuyện gì, sao tò mò quá! ^^)")
                    }, new ItemSlot(107)),
                    new StageData(107, new Skeleton(107, 1, 2), new CharacterPart[]{new CharacterPart(1, 1, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Sau giờ học..."),
                        new CharacterInfo(1, "Xin lỗi vì đã để bạn đợi lâu"),
                        new CharacterInfo(10, "Không có gì^^ "),
                        new CharacterInfo(1, "Đây là đồng phục đội thể dục nhịp điệu, bạn góp ý giúp mình được không?"),
                        new CharacterStory(10, "Đẹp lắm. @Bình thường. @Chưa phù hợp.", new ItemSlot[][]{{new ItemSlot(11, 10, 6)}, {new ItemSlot(14, 1, 50)}, {new ItemSlot(12, 10, 3)}}),
                        new CharacterInfo(1, "Cám ơn bạn nghen!")
                    }, new ItemSlot(6))};
                break;
            // The rows of the three-way choice hold 104, a three-argument ItemSlot, and 102. The
            // second and third entries have 102 and 104 as their first arguments. So the third
            // label's number matches the second entry, and the first label's number matches the
            // third entry. The dialogue right after the choice follows the middle label, whose row
            // matches no entry by number.
            case 35:
                scenes = new StageData[]{
                    new StageData(104, new Skeleton(2, 2, 2), new CharacterPart[]{new CharacterPart(2, 3, 2, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "Vô tình thấy Phương Trinh đứng một mình sau giờ học...."),
                        new CharacterStory(10, "Mặc kệ. @Hỏi chuyện. @Đứng chờ.", new ItemSlot[][]{{new ItemSlot(104)}, {new ItemSlot(11, 10, 6)}, {new ItemSlot(102)}}),
                        new CharacterInfo(10, "Hi Trinh! Sao bạn buồn vậy?"),
                        new CharacterInfo(2, "Àh...không có gì...Trinh chỉ muốn đứng đây một lát!"),
                        new CharacterInfo(10, "Đứng một mình buồn lắm, hay là đi dạo với mình nghen ^_^"),
                        new CharacterInfo(2, "Hmm...OK! Vậy cũng được.")
                    }, new ItemSlot(6)),
                    new StageData(102, new Skeleton(104, 2, 2), new CharacterPart[]{new CharacterPart(2, 3, 1, 2)},
                    new Segment[]{new Segment(14, 2, 55), new Segment(11, 10, 5)},
                    new CharacterInfo[]{
                        new CharacterInfo(2, "Ủa, bạn vẫn chưa về sao?"),
                        new CharacterInfo(10, "Đang đợi Trinh về cùng nè, đi dạo với mình nghen. ^^"),
                        new CharacterInfo(2, "Ừm, Trinh cũng đang muốn đi dạo một vòng.")

                    }, new ItemSlot(6)),
                    new StageData(104, new Skeleton(104, 1, 2), new CharacterPart[]{new CharacterPart(1, 3, 1, 2)},
                    new Segment[]{new Segment(14, 1, 35), new Segment(11, 10, 3)},
                    new CharacterInfo[]{
                        new CharacterInfo(1, "Hây, đợi Hồng với..."),
                        new CharacterInfo(10, "Có chuyện gì mà Hồng vội thế ^^"),
                        new CharacterInfo(1, "Nãy Hồng quên đưa cuốn sách cho Mỹ Dung, lát bạn đi ngang nhà Mỹ Dung thì đưa giúp Hồng nghen ^_^!"),
                        new CharacterInfo(10, "Ừhm, lát mình đưa Mỹ Dung^^"),
                        new CharacterInfo(1, "Cám ơn bạn nghen")

                    }, new ItemSlot(6))};
                break;
            // As in cases 15 and 18, the accept row's ItemSlot(114) matches the second entry's
            // Skeleton(114, …). Here both entries use CharacterPart(2, 3, 1, 2).
            case 51:
                 scenes = new StageData[]{
                    new StageData(106, new Skeleton(6, 2, 2), new CharacterPart[]{new CharacterPart(2, 3, 1, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(2, "Hi!!"),
                            new CharacterInfo(10, "Hi Trinh!"),
                            new CharacterInfo(2, "Hôm nay bạn dạy Trinh bơi tiếp nghen ^^"),
                            new CharacterStory(10, "Ừm, đi bơi đi. @Từ Chối.", new ItemSlot[][]{{new ItemSlot(114)}, {new ItemSlot()}}),
                            new CharacterInfo(10, "Mình có việc bận rồi, để khi khác nghen^_^")
                    }, new ItemSlot(6)),
                    new StageData(106, new Skeleton(114, 2, 2), new CharacterPart[]{new CharacterPart(2, 3, 1, 2)},
                    new Segment[]{new Segment(14, 2, 30), new Segment(11, 10, 3)},
                    new CharacterInfo[]{new CharacterInfo(2, "Bạn bơi giỏi quá! ^_^"),
                        new CharacterInfo(10, "Mình vẫn còn kém lắm, giờ mình phải về gấp. Hôm sau mình dạy tiếp cho Trinh nghen ^_^ "),
                        new CharacterInfo(2, "Cám ơn bạn nghen. \nBibi! ^^"),
                        new CharacterInfo(10, "Bibi!")}, new ItemSlot(6))};
                break;
            // The first choice row pairs two three-argument ItemSlots, (13, 10, 15) and (14, 2,
            // 100). The second row holds 102, the first argument of the second entry's Skeleton.
            // That entry's Segments, (14, 1, 200) and (11, 10, 15), have the largest third values
            // among the story Segments in getScenes.
            case 65:
                scenes = new StageData[]{
                    new StageData(102, new Skeleton(2, 1, 4), new CharacterPart[]{new CharacterPart(1, 3, 2, 2)}, null,
                    new CharacterInfo[]{new CharacterInfo(10, "(...Kim Hồng đang đi một mình với vẻ mặt bùn, tôi tiến lại gần và hỏi..."),
                            new CharacterInfo(10, "Sao Hồng buồn vậy?"),
                            new CharacterInfo(1, "...............\nHồng sắp phải sang Nga tập luyện múa."),
                            new CharacterInfo(10, "Oh!! Ước mơ của Hồng mà, sao phải bùn ^_^"),
                            new CharacterInfo(1, "Nhưng...ở 3 năm........\nHồng...rất nhớ mọi người T.T"),
                            new CharacterInfo(1, "Giờ Hồng đang bối rối, không bít phải làm sao!?"),
                            new CharacterStory(10, "Đi tập luyện. @Hãy ở lại.", new ItemSlot[][]{{new ItemSlot(13, 10, 15), new ItemSlot(14, 2, 100)}, {new ItemSlot(102)}}),
                            new CharacterInfo(10, "Chỉ 3 năm thôi ^_^ \n Tụi mình có thể liên lạc thường xuyên mà."),
                            new CharacterInfo(1, "Ừm, để Hồng suy nghĩ thêm...")
                    }, new ItemSlot(6)),
                    new StageData(102, new Skeleton(102, 1, 4), new CharacterPart[]{new CharacterPart(1, 3, 1, 2)},
                    new Segment[]{new Segment(14, 1, 200), new Segment(11, 10, 15)},
                    new CharacterInfo[]{new CharacterInfo(1, "Hồng sẽ ở lại với anh nghen ^^ \n(Hehe Đùa thui! ^_^)"),
                            new CharacterInfo(10, "Hehe, Hồng cứ suy nghĩ thêm đi..."),
                            new CharacterInfo(1, "Ừm ^_^ \nHồng về trước đây, bibi ^^)"),
                            new CharacterInfo(10, "Baibai ^_^")

                    }, new ItemSlot(6))};
                break;
        }
        // Any value without a case, such as 0, 3 or a negative number, arrives here still null, so
        // callers need a null check before indexing the result.
        return scenes;
    }

    // Exam scenes for the given point in the game; null when no exam falls there.
    public static CharacterDef[] getExams(int lessonNo) {
        // Null unless a case assigns it. A written-exam case returns one entry and a
        // swimming-contest case returns two, and each call builds new objects.
        CharacterDef[] lessons = null;
        switch (lessonNo) {
            
            // Three labels share one written exam, so 19, 22 and 26 get identical entries, but
            // only 19 is in examTimes. The three Segment(14, k, 100) cover k = 2, 1, 0 with equal
            // values. Across the later written groups, that 100 rises to 500 and 1000, and
            // Segment(22, 10, 1000) rises to 2000 and 3000. The first CharacterDef argument is 0
            // here, then 1 and 2 in those later groups, and 4 in every swimming entry.
            case 19:
            case 22:
            case 26:
                lessons = new CharacterDef[]{new CharacterDef(0, 104, new Skeleton(6, 999, 999),
                    new CharacterPart[]{new CharacterPart(4, 3, 1, 2)},
                    new Segment[]{new Segment(14, 2, 100), new Segment(14, 1, 100), new Segment(14, 0, 100),
                        new Segment(22, 10, 1000)},
                    new CharacterInfo[]{
                        new CharacterInfo(11, "Đã đến giờ thi, chúc các bạn thi tốt."),
                        new CharacterInfo(11, "...........")}, new ItemSlot(37))};
                break;
            // Two entries. The first ends on ItemSlot(112), and the second opens with
            // Skeleton(112, …) and passes null for its Segments. The first entry adds Segment(11,
            // 10, 10) to three Segment(14, k, 100). Case 70 raises the 100 to 300 and adds
            // Segment(12, 10, 10), and case 95 adds Segment(13, 10, 10) on top of that.
            case 30:
                lessons = new CharacterDef[]{
                    new CharacterDef(4, 104, new Skeleton(6, 999, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 0), new CharacterPart(1, 3, 1, 2), new CharacterPart(3, 3, 1, 1)},
                    new Segment[]{new Segment(14, 2, 100), new Segment(14, 1, 100), new Segment(14, 0, 100), new Segment(11, 10, 10)},
                    new CharacterInfo[]{
                        new CharacterInfo(3, "Các bạn nữ nói ông bơi nhanh lắm, có dám thi bơi với tôi không?"),
                        new CharacterInfo(10, "Được, mình đến hồ bơi đi!")
                    }, new ItemSlot(112)),
                    new CharacterDef(4, 108, new Skeleton(112, 999, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 1), new CharacterPart(1, 3, 1, 0)}, null,
                    new CharacterInfo[]{new CharacterInfo(2, "Bạn đã thi đấu rất tốt. "),
                        new CharacterInfo(1, "Có vẻ bạn rất mệt mỏi, hãy về nhà nghỉ sớm nghen.")
                    }, new ItemSlot(6))};
                break;
            // The second written exam, answering 49, 52 and 57. It has the same layout as the
            // first group, with first argument 1 and Segment values raised to 500 and 2000.
            case 49:
            case 52:
            case 57:
                lessons = new CharacterDef[]{new CharacterDef(1, 104, new Skeleton(6, 999, 999),
                    new CharacterPart[]{new CharacterPart(4, 3, 1, 2)},
                    new Segment[]{new Segment(14, 2, 500), new Segment(14, 1, 500), new Segment(14, 0, 500), new Segment(22, 10, 2000)},
                    new CharacterInfo[]{new CharacterInfo(11, "Đã đến giờ thi, chúc các bạn thi tốt."),
                        new CharacterInfo(11, "...........")}, new ItemSlot(37))};
                break;
            // Its dialogue and entry shape match case 30; only the Segment list differs. A
            // dialogue edit made in one of the three swimming cases has to be repeated in the
            // other two to keep them alike.
            case 70:
                lessons = new CharacterDef[]{
                    new CharacterDef(4, 104, new Skeleton(6, 999, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 0), new CharacterPart(1, 3, 1, 2), new CharacterPart(3, 3, 1, 1)},
                    new Segment[]{new Segment(14, 2, 300), new Segment(14, 1, 300), new Segment(14, 0, 300), new Segment(11, 10, 10), new Segment(12, 10, 10)},
                    new CharacterInfo[]{
                        new CharacterInfo(3, "Các bạn nữ nói ông bơi nhanh lắm, có dám thi bơi với tôi không?"),
                        new CharacterInfo(10, "Được, mình đến hồ bơi đi!")
                    }, new ItemSlot(112)),
                    new CharacterDef(4, 108, new Skeleton(112, 999, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 1), new CharacterPart(1, 3, 1, 0)}, null,
                    new CharacterInfo[]{new CharacterInfo(2, "Bạn đã thi đấu rất tốt. "),
                        new CharacterInfo(1, "Có vẻ bạn rất mệt mỏi, hãy về nhà nghỉ sớm nghen.")
                    }, new ItemSlot(6))};
                break;
            // The third written exam. Its label 96 lies next to the swimming contest at 95, so an
            // off-by-one in the caller's value changes which kind of entry comes back.
            case 89:
            case 92:
            case 96:
                lessons = new CharacterDef[]{new CharacterDef(2, 104, new Skeleton(6, 999, 999),
                    new CharacterPart[]{new CharacterPart(4, 3, 1, 2)},
                    new Segment[]{new Segment(14, 2, 1000), new Segment(14, 1, 1000), new Segment(14, 0, 1000), new Segment(22, 10, 3000)},
                    new CharacterInfo[]{new CharacterInfo(11, "Đã đến giờ thi, chúc các bạn thi tốt."),
                        new CharacterInfo(11, "...........")}, new ItemSlot(37))};
                break;
            // The last swimming contest, paired with examNames[5]. With six Segments, it lists
            // more than any other case in getExams.
            case 95:
                lessons = new CharacterDef[]{
                    new CharacterDef(4, 104, new Skeleton(6, 999, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 0), new CharacterPart(1, 3, 1, 2), new CharacterPart(3, 3, 1, 1)},
                    new Segment[]{new Segment(14, 2, 300), new Segment(14, 1, 300), new Segment(14, 0, 300), new Segment(11, 10, 10), new Segment(12, 10, 10), new Segment(13, 10, 10)},
                    new CharacterInfo[]{
                        new CharacterInfo(3, "Các bạn nữ nói ông bơi nhanh lắm, có dám thi bơi với tôi không?"),
                        new CharacterInfo(10, "Được, mình đến hồ bơi đi!")
                    }, new ItemSlot(112)),
                    new CharacterDef(4, 108, new Skeleton(112, 999, 999), new CharacterPart[]{new CharacterPart(2, 3, 1, 1), new CharacterPart(1, 3, 1, 0)}, null,
                    new CharacterInfo[]{new CharacterInfo(2, "Bạn đã thi đấu rất tốt. "),
                        new CharacterInfo(1, "Có vẻ bạn rất mệt mỏi, hãy về nhà nghỉ sớm nghen.")
                    }, new ItemSlot(6))};
                break;
        }
        // Null for any value outside the listed labels, for example 20, 0 or a negative number.
        return lessons;
    }
}
