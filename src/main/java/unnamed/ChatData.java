/*
 * Static tables of Vietnamese chat text and level numbers, with no methods, so every lookup is a
 * direct array index. The four level arrays and levelQuestionIndexes each hold six entries, one
 * per relationship level, and line up by position. selfQuestions and each selfProfiles row have 19
 * entries that line up, and the question index tables point into that 0 to 18 range. Static
 * initializers run in textual order, which profiles relies on because it reads dayPrefix.
 * openingMessage, dayPrefix and the visitReplies reference are not final, so any code can replace
 * them as shared mutable state.
 */
package unnamed;

/**
 * Only public static members are declared, so nothing here needs an instance.
 */
public class ChatData {

    /**
     * Labels for relationship levels 0 to 5, ordered from stranger upward; index i here names the
     * level whose numbers sit at index i of levelPoints, levelDailyLimits, levelPointGains and
     * levelQuestionIndexes.
     */
    public static final String[] levelNames = {"Xa lạ", "Bạn Mới", "Bạn Bè", "Bạn Thân", "Bạn Gái", "Người Yêu"};

    /**
     * One point value per level, rising from 20 to 2000 and then holding at 6000 for both of the
     * last two levels, so any comparison against these values treats levels 4 and 5 alike.
     */
    public static final int[] levelPoints = {20, 65, 350, 2000, 6000, 6000};

    /**
     * Per-level numbers that line up with levelNames; the first two levels hold -1, set apart from
     * the positive values 30, 70 and 100 of the higher levels, and the last two levels share 100.
     */
    public static final int[] levelDailyLimits = {-1, -1, 30, 70, 100, 100};

    /**
     * Per-level gain amounts that never decrease with level: 15, 20, 40, 150, 200, then a jump to
     * 1000 at the top level.
     */
    public static final int[] levelPointGains = {15, 20, 40, 150, 200, 1000};

    /**
     * Nineteen questions phrased about the character, position k pairing with entry k of each
     * selfProfiles row; index 18 exists only here, not in userQuestions.
     */
    public static final String[] selfQuestions = {
            "Bạn còn nhớ tên mình không? ",
            "Nick của mình là gì? ",
            "Phone cho mình thì gọi số nào?",
            "Sinh nhật của mình ngày nào? ^_^ ",
            "Mình thích chiếc xe máy nào? ",
            "Chiếc ôtô nào mình thích nhất? ",
            "Những màu sắc nào mình thích? ",
            "Mình thích ăn nhất là món nào?",
            "Bộ phim mình thích nhất là phim nào? ",
            "Lúc rảnh rỗi mình thích nghe bài hát? ",
            "Mình là fan của ca sĩ nào? ",
            "Mình là fan của nhóm nhạc nào? ",
            "Môn thể thao mình thích nhất là? ",
            "Mình thuộc chòm sao nào? ",
            "Bạn nhớ các số đo của mình không? ",
            "Bạn nhớ cân nặng của mình chứ? ",
            "Mình cao bao nhiêu? ",
            "Mình thuộc nhóm máu gì?",
            "Ngày đầu tiên mình đi chơi là ngày bao nhiêu?"
    };

    /**
     * Eighteen questions phrased about the player, following the same topic order as the first
     * eighteen entries of selfQuestions, so this array has no entry at index 18.
     */
    public static final String[] userQuestions = {
            "Bạn tên gì? ",
            "Nickname của bạn là gì? ",
            "Số phone của bạn là gì?",
            "Bạn sinh ngày nào? ^_^ ",
            "Bạn thích xe máy nào? ",
            "Bạn thích ôtô nào? ",
            "Bạn thích màu gì? ",
            "Bạn thích món ăn nào nhất? ",
            "Bạn thích xem phim nào? ",
            "Bạn thích nghe bài hát nào? ",
            "Bạn thích ca sĩ nào nhất? ",
            "Bạn thường xem nhóm nhạc nào biểu diễn? ",
            "Bạn yêu thích môn thể thao nào? ",
            "Chòm sao của bạn là gì? ",
            "Số đo 3 của bạn là bao nhiêu ^_^ ",
            "Bạn cân nặng bao nhiêu? ",
            "Bạn cao bao nhiêu? ",
            "Nhóm máu của bạn là gì? "
    };

    /**
     * Three character rows, each with 19 full-sentence answers that line up with selfQuestions by
     * position; the shared index k selects both a question and its reply.
     */
    public static final String[][] selfProfiles = {
            {"Ông quên tui luôn rồi hả?",
                    "Tui thường dùng nick Mydu",
                    "Số phone mới của tui nè 090.xxx.3231!",
                    "Ngày 21/10 là sinh nhật tui đó, ông không nhớ gì sao?",
                    "Tui ước mình có chiếc xe máy Nozza",
                    "Tui rất thích thiết kế của xe Civic, nó rất đẹp.",
                    "Tui chỉ thích các màu Đỏ, Đen, Vàng, Nâu",
                    "Ê, lúc nào đưa tui đi ăn Mì Ý nghen.",
                    "Cứ mỗi lần xem Titanic là tui khóc àh, nhưng vẫn thích xem đi xem lại.",
                    "Nghe bài Đồng Xanh mỗi buổi sáng cảm thấy thật dễ chịu.",
                    "Noo Phước Thịnh dễ thương quá ^_^",
                    "Nhóm The Men toàn trai đẹp ^_^",
                    "Tui thích chơi Cầu Lông với bạn bè",
                    "Cung hoàng đạo của tui là Thiên Bình",
                    "Số đo 3 vòng của mình là...80-57-87",
                    "Tui chỉ nặng 43 kg thôi ^_^",
                    "Tui cao 166cm thôi :(",
                    "Nhóm máu của tui là O",
                    "Tụi mình đi chơi nhé ^_^"},
            {"Mình tên là Kim Hồng",
                    "Nick của Hồng là Ellie",
                    "Số phone của Hồng là 091.xxx.3919!",
                    "Ngày 26/3 là sinh nhật Hồng đó.",
                    "Hồng rất thích chiếc xe Airblade ",
                    "Hồng thấy xe hơi hiệu BMW rất đẹp.",
                    "Hồng thích các màu Xanh, Vàng, Trắng, Hồng",
                    "Hồng rất thích ăn Phở Gà vào buổi sáng.",
                    "Avatar là bộ phim 3D đầu tiên Hồng xem và rất thích.",
                    "Lúc rảnh rỗi Hồng thường nghe bài hát Cafe Đắng & Mưa.",
                    "Hồng rất thích phong cách biểu diễn của Thanh Ngọc ^_^",
                    "Hồng là fan của nhóm Westlife, thích nhất anh Nicky! ^_^",
                    "Hồng rất thích tập múa 1 mình vào buổi tối.",
                    "Cung hoàng đạo của Hồng là cung Bạch Dương",
                    "Số đo của Hồng là...83-56-84",
                    "Hồng đang cố giữ mức cân nặng ở 46 kg, ^_^",
                    "Hồng cao 162cm, mình muốn cao thêm 8cm :(",
                    "Nhóm máu AB của Hồng rất hiếm.",
                    "Đi chơi với  Hồng nhé ^_^"},
            {"Phương Trinh!! là tên của mình, tên mình đẹp chứ ^_^",
                    "Trinh dùng nick Angle",
                    "098.xxx.9999 là số Trinh đó, lưu vào đi!",
                    "Sinh nhật Trinh sắp tới rồi, ngày 15/11 đó ^_^.",
                    "Trinh đang chạy xe SH150i, nó rất đẹp",
                    "Ba Trinh có chiếc Audi rất đẹp.",
                    "Trắng, Đỏ, Đen, Xanh là các màu sắc ưa thích của Trinh ",
                    "Trinh rất thích món Bún Bò, nó ngon tuyệt!",
                    "Cười Ngay Kẻo Lỡ là bộ phim hài hay nhất mà Trinh đã xem.",
                    "Hãy Nói Với Em là bài hát tuyệt với nhất.",
                    "Hồ Ngọc Hà dễ thương quá ^_^",
                    "Trinh là fan ruột của nhóm SuJu ^_^",
                    "Trinh rất thích bơi một mình.",
                    "Cung hoàng đạo của Trinh là Hổ Cáp",
                    "Số đo 3 vòng của Trinh là...88-58-90",
                    "Trinh nặng 47 kg, và đang cố gắng tăng thêm 2kg nữa ^_^",
                    "Trinh cao 168cm ^_^",
                    "Nhóm máu của Trinh là A",
                    "Tụi mình đi chơi nhé ^_^"}
    };

    /**
     * Not final, so any code can reassign this shared greeting at runtime.
     */
    public static String openingMessage = "Hôm nay là ngày đầu tiên.";

    /**
     * Not final; profiles below concatenates this value once during class initialization, so
     * changing it later leaves those stored strings unchanged. It must stay declared above
     * profiles, or the concatenation would read null and store "null10".
     */
    public static String dayPrefix = "Ngày thứ: ";

    /**
     * Six rows of 19 short fact strings, same column order as selfQuestions; the first three rows
     * restate the selfProfiles facts in short form. Several values keep trailing spaces, so exact
     * string comparisons against them need trimming. The last column of rows 3 to 5 is built as
     * dayPrefix + 10, + 30 and + 15, giving the prefix followed by that number.
     */
    public static final String[][] profiles = {
            {"Mỹ Dung",
                    "Mydu",
                    "090.xxx.3231",
                    "21/10",
                    "Nozza",
                    "Civic",
                    "Đỏ,Đen, Vàng, Nâu ",
                    "Mỳ Ý",
                    "Titanic ",
                    "Đồng Xanh",
                    "Noo Phước Thịnh",
                    "The Men",
                    "Cầu Lông",
                    "Thiên Bình",
                    "80-57-87",
                    "43 Kg",
                    "166cm ",
                    "O ",
                    "Chưa lần nào mà"},
            {"Kim Hồng",
                    "Ellie ",
                    "091.xxx.3919",
                    "26/3",
                    "Airblade ",
                    "BMW",
                    "Xanh, Vàng, Trắng, Hồng ",
                    "Phở Gà",
                    "Avatar ",
                    "Cafe Đắng & Mưa",
                    "Thanh Ngọc",
                    "Westlife",
                    "Múa",
                    "Bạch Dương",
                    "83-56-84",
                    "46 Kg",
                    "162cm",
                    "AB",
                    "Chưa lần nào"},
            {"Phương Trinh",
                    "Angle ",
                    "098.xxx.9999",
                    "15/11 ",
                    "SH150i ",
                    "Audi ",
                    "Trắng, Đỏ, Đen, Xanh ",
                    "Bún Bò",
                    "Cười Ngay Kẻo Lỡ",
                    "Hãy Nói Với Em",
                    "Hồ Ngọc Hà",
                    "SuJu",
                    "Bơi Lội ",
                    "Hổ Cáp",
                    "88-58-90",
                    "47 Kg",
                    "168 cm",
                    "A ",
                    "Đây là lần nói chuyện đầu tiên."},
            {"Ngọc Trinh",
                    "Mudu ",
                    "090.xxx.4582",
                    "26/10 ",
                    "Cuxi ",
                    "Hyundai ",
                    "Trắng, Đen, Xanh, Nâu",
                    "Mì Gói",
                    "The Notebook",
                    "Ngã Tư Đường",
                    "Hồ Quang Hiếu",
                    "SNSD ",
                    "Nhảy",
                    "Xữ Nữ",
                    "81-56-89",
                    "44 Kg",
                    "160 cm",
                    "B ",
                    dayPrefix + 10},
            {"Kim Dung",
                    "Elly ",
                    "091.xxx.5919 ",
                    "21/4 ",
                    "Piaggo ",
                    "Mercedes ",
                    "Xanh, Đỏ, Vàng, Hồng",
                    "Phở Bò",
                    "Xmen ",
                    "Bay Giữa Ngân Hà ",
                    "Nam Cường",
                    "Vmusic ",
                    "Bóng rổ ",
                    "Kim Ngưu",
                    "84-58-87",
                    "45 Kg",
                    "165 cm",
                    "O+",
                    dayPrefix + 30},
            {"Phương Hồng",
                    "Angela ",
                    "098.xxx.9999 ",
                    "15/3 ",
                    "Shark ",
                    "Lexus ",
                    "Trắng, Nâu, Đen, Xanh",
                    "Bún Riêu",
                    "Sex & City",
                    "Ngôi Nhà Hạnh Phúc",
                    "Thủy Tiên",
                    "BigBang",
                    "Quần Vợt",
                    "Bảo Bình",
                    "89-59-88",
                    "48 Kg",
                    "169 Cm",
                    "D ",
                    dayPrefix + 15}
    };

    /**
     * Three interchangeable replies that put off an answer, with no per-level or per-character
     * split.
     */
    public static final String[] deferredReplies = {
            "Mình trả lời bạn sau nhé ;)",
            "Hẹn bạn lần sau :)",
            "Mình có việc phải đi rồi, hẹn lúc khác nhé ^_^"
    };

    /**
     * Three character rows of unequal length, 6, 7 and 6 entries, so any index into a row has to
     * respect that row's own length; row 0 repeats its third greeting as the fourth entry.
     */
    public static final String[][] chatOpeners = {
            {"Chào bạn *_'",
                    " Chào ông! ^_^",
                    "Hây, Chào ông!",
                    "Hây, Chào ông!",
                    "Có gì chưa hiểu thì nói Dung biết ha, mình sẽ nói cho bạn biết.",
                    "Dung được nghe rất nhiều lời bàn tán về Tuấn Hưng, anh ta không phải là người tốt. Cẩn thận nghen!"
            },
            {"^_^",
                    "Chào bạn!",
                    "Mỹ Dung là cô gái tốt và rất đáng yêu.",
                    "Hôm nay rạp phim có chiếu phim mới hấp dẫn lắm!",
                    "Bạn đến Đà Lạt chưa, nghe nói ở đó đẹp lắm!",
                    "Con trai mà hung hăng thì xấu lắm.",
                    "Đừng quên những gì Hồng đã kể cho bạn nghen."
            },
            {"Hi! ^_^",
                    "Sau giờ học bạn thường chơi môn thể thao gì?",
                    "Trinh là đội trưởng cổ động của đội bơi trường mình",
                    "Trinh thường đi mua sắm một mình",
                    "Bố mẹ mình rất ít khi về thăm Trinh.",
                    "Trinh mơ ước được đến LON DON với người Trinh yêu."
            }
    };


    /**
     * Three character rows of six advice lines each, same row order as chatOpeners; in rows 1 and
     * 2 the last two entries are identical, so picking index 4 or 5 there gives the same text.
     */
    public static final String[][] tips = {
            {"Nên về Ký Túc Xá nghỉ ngơi để phục hồi năng lượng.",
                    "Ông nhớ đi học đúng giờ nghen!",
                    "Nhiều bạn ôm gấu bông sau khi đi chơi Suối Tiên, hay xem phim về nhìn rất dễ thương! ^_^",
                    "Cố gắng học tập thật nhiều để đủ điểm trí tuệ tham gia thi học kỳ nhé ^_*",
                    "Dung rất ngưỡng mộ những bạn nam học giỏi.",
                    "Thứ 5 & Chủ nhật hàng tuần có chương trình 'Ai là Tỷ Phú' ở Vincom rất hấp dẫn, đừng bỏ lỡ nhé."
            },
            {"Tập luyện thể dục thường xuyên sẽ giúp bạn mạnh mẽ hơn.",
                    "Muốn trở thành võ sĩ đấm bốc, bạn phải có sức khỏe.",
                    "Hoa chỉ thích hợp với những nơi lãng mạn như Nhà Hàng hoặc Đà Lạt.",
                    "Hồng rất thích mẫu người con trai mạnh mẽ.",
                    "Ước mơ của Hồng là được sang nước ngoài học Múa.",
                    "Ước mơ của Hồng là được sang nước ngoài học Múa."
            },
            {"Bơi lội giúp bạn có thân hình đẹp & tăng sức hấp dẫn người khác phái.",
                    "Trinh dễ bị cuốn hút bởi các chàng trai bơi giỏi.",
                    "Bạn chỉ nên tặng nhẫn khi đi chơi London hoặc Nha Trang",
                    "Nếu bơi thắng Tuấn Hưng, bạn sẽ là người bơi giỏi nhất.",
                    "Trinh thường xuyên đến Nhà Thi Đấu để xem các bạn tranh tài, giải thưởng ở đó cũng rất hấp dẫn.",
                    "Trinh thường xuyên đến Nhà Thi Đấu để xem các bạn tranh tài, giải thưởng ở đó cũng rất hấp dẫn."
            }
    };

    /**
     * Three interchangeable replies postponing a conversation, parallel in count to
     * deferredReplies.
     */
    public static final String[] laterReplies = {
            "Để lúc khác nghen ^_^",
            "Mình có việc phải đi, nói chuyện sau ha ^_^",
            "Hi...Mình nói chuyện với bạn sau nghen ^_^"
    };

    /**
     * Three replies for a wrong answer; same length as correctAnswerReplies, so one index can pick
     * from either array.
     */
    public static final String[] wrongAnswerReplies = {
            "Bạn trả lời sai rồi. ",
            "Buồn quá, bạn không nhớ gì hết.",
            "Bạn không hiểu mình hic hic."
    };

    /**
     * Three replies for a correct answer, lining up by count with wrongAnswerReplies.
     */
    public static final String[] correctAnswerReplies = {
            "^_^ Trí nhớ của bạn thật tốt. ",
            "^_^ Đúng rồi! Bạn giỏi quá.",
            "^_^ Hay quá, Mình rất vui."
    };

    /**
     * Three character rows of seven replies each. Row 0 begins with three empty strings, so
     * selecting indexes 0 to 2 there yields no text, while rows 1 and 2 open with a refusal line
     * at index 0.
     */
    public static final String[][] giftReplies = {
            {"",
                    "",
                    "",
                    "Tặng quà cho tui có ý gì vậy? Để tui đoán nhé...hehe",
                    "Thanks ^_*",
                    "Mình rất thích! Cám ơn nghen.",
                    "Đẹp quá ^_^ Cám ơn nhé!"

            },
            {"Xin lỗi, mình không nhận quà của người lạ...",
                    "Cảm ơn nhé ^_^",
                    "Bạn tốt bụng quá :)",
                    "^_^ Mình thích lắm, cám ơn ha!",
                    "Đẹp quá ^_^ Cám ơn nhé!",
                    "Thanks, Baby ^_*",
                    "Thanks, Baby ^_*"

            },
            {"Xin lỗi, mình không nhận quà của người lạ...",
                    "Thanks ^_*",
                    "Mình rất thích! Cám ơn nghen.",
                    "Thanks, Baby ^_*",
                    "Dễ thương quá ^_^ Cám ơn nghen!",
                    "^_^ Mình thích lắm, cám ơn ha!",
                    "Đẹp quá ^_^ Cám ơn nhé!"

            }
    };


    /**
     * Six place-related refusals, matching the six levels in count, with adjacent duplicates at 1
     * and 2 and at 3 and 4; the array reference is not final and can be swapped.
     */
    public static String[] visitReplies = {
            "Mình chỉ đến đây với bạn bè thôi *_^",
            "Mình chỉ đến nơi này với bạn thân ^_^ ",
            "Mình chỉ đến nơi này với bạn thân ^_^ ",
            "Nơi này chỉ thích hợp với những cặp đang yêu :)",
            "Nơi này chỉ thích hợp với những cặp đang yêu :)",
            "Mình chỉ đến đây với người yêu thôi ^_^"
    };

    /**
     * Five refusal lines; the last two entries are identical.
     */
    public static final String[] busyReplies = {
            "Bạn là ai vậy?",
            "Tuần này mình bận rồi...",
            "Chỉ hai người sao? Để lúc khác nghen ^_^",
            "Hôm đó mình có việc quan trọng phải làm rồi...",
            "Hôm đó mình có việc quan trọng phải làm rồi..."
    };

    /**
     * Question indexes grouped by level, six rows lining up with levelNames. new int[1] is a
     * one-element array holding 0, so level 0 owns question 0. Across all rows each value 0 to 18
     * appears exactly once, so every selfQuestions index belongs to one level. For example, row 3
     * holds 6, 13 and 15.
     */
    public static final int[][] levelQuestionIndexes = {
            new int[1],
            new int[]{1, 2, 5, 11},
            new int[]{3, 4, 8, 9, 10, 12, 14},
            new int[]{6, 13, 15},
            new int[]{7, 16, 17},
            new int[]{18}
    };

    /**
     * Five rows, for levels 0 to 4, of question indexes, each row built from the tail of the
     * previous row plus the next level's indexes from levelQuestionIndexes. Row 2, for example,
     * drops 1 from row 1, keeps 2, 5 and 11, then appends level 2's 3, 4, 8, 9, 10, 12 and 14. Row
     * 4 also appends 18, taken from level 5. Row sizes are 1, 4, 10, 12 and 15.
     */
    public static final int[][] unlockedQuestionIndexes = {
            new int[1],
            new int[]{1, 2, 5, 11},
            new int[]{2, 5, 11, 3, 4, 8, 9, 10, 12, 14},
            new int[]{5, 11, 3, 4, 8, 9, 10, 12, 14, 6, 13, 15},
            new int[]{11, 3, 4, 8, 9, 10, 12, 14, 6, 13, 15, 7, 16, 17, 18}
    };

}
