/*
 * Holds one four-option quiz question as a LitePal-persistable record, with the option texts in
 * An1 to An4 and the letter of the correct option in AnswerTrue, and supplies three fixed question
 * banks built in memory. Each getData method builds a new list on every call, so a caller may
 * change or reorder its list without affecting later calls. The is-methods classify a question
 * from its fields: by empty options for true/false items and by the Type code for single or
 * multiple choice.
 */
package jzfd.hbgrzn.aktsgxm.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class Question extends LitePalSupport {
    /*
    题目id
     */
    public int ID;
    /*
    题型  ：2单选，3多选
     */
    public int Type;
    /*
    图片
     */
    public String img;

    /*
    题目
     */
    public String Question;

    /*
    选项A
     */
    public String An1;
    /*
    选项B
     */
    public String An2;
    /*
    选项C
     */
    public String An3;
    /*
    选项D
     */
    public String An4;



    /*
    正确答案，选项字母，如 A
     */
    public String AnswerTrue;


    /**
     * Every field except Type is assigned here, so Type keeps the int default 0 until it is set
     * elsewhere, and with 0 both isSingle and isMulti return false.
     */
    public Question(int ID, String img, String question, String an1, String an2, String an3, String an4, String answerTrue) {
        this.ID = ID;
        this.img = img;
        // Question on the left is the String field, not the class, and the parameter is the
        // lowercase question, so no this. prefix is needed to tell them apart.
        Question = question;
        An1 = an1;
        An2 = an2;
        An3 = an3;
        An4 = an4;
        AnswerTrue = answerTrue;
    }

    /**
     * Builds the first bank of 22 entries in ascending ID order, with gaps in the IDs. Some
     * question texts recur under different IDs, for example IDs 21, 31, 32 and 42 share one text,
     * so equal text does not mean equal ID.
     */
    public static List<Question> getData() {
        List<Question> list = new ArrayList<>();
        // The answer letter maps to an option field by position: "D" selects An4, so the correct
        // answer here is 劫.
        list.add(new Question(1, "", "在《英雄联盟》中，哪个英雄以高爆发和位移技能著称？", "瑞兹", "凯特琳", "艾瑞莉娅", "劫", "D"));
        list.add(new Question(5, "", "在《英雄联盟》中，哪个英雄的定位是辅助？", "劫", "厄运小姐", "娜美", "瑞兹", "C"));

        list.add(new Question(7, "", "在《开心消消乐》中，以下哪种动物消除后会产生横向特效？", "小熊", "小青蛙", "小狐狸", "小黄鸡", "B"));
        list.add(new Question(10, "", "在角色扮演游戏《巫师3：狂猎》中，哪种生物是主角杰洛特经常面对的敌人？", "龙", "吸血鬼", "狼人", "精灵", "C"));
        list.add(new Question(11, "", "在《王者荣耀》中，以下哪位英雄定位是法师？", "韩信", "李白", "妲己", "赵云", "C"));
        list.add(new Question(15, "", "在《王者荣耀》中，以下哪位英雄定位为辅助？", "孙悟空", "韩信", "扁鹊", "赵云", "C"));
        list.add(new Question(21, "", "在策略游戏《三国杀》中，以下哪个角色是辅助型角色，擅长提供增益效果？", "赵云 ", "诸葛亮", "曹操", "吕布", "B"));
        list.add(new Question(22, "", "在休闲益智游戏《开心消消乐》中，玩家主要通过什么方式得分？", "消除相同颜色的方块", "建造建筑物", "捕捉小动物", "击败敌人", "A"));
        list.add(new Question(24, "", "在《巫师3：狂猎》中，主角杰洛特是哪个学派的猎魔人？", "猫学派", "熊学派", "狼学派", "狮鹫学派", "C"));

        list.add(new Question(26, "", "在《守望先锋》中，以下哪个角色是支援型英雄？", "源氏", "半藏", "天使", "麦克雷", "C"));
        list.add(new Question(28, "", "在《英雄联盟》中，哪个位置主要负责控制和保护队友？", "上单", "打野", "中单", "辅助", "D"));
        list.add(new Question(30, "", "《暗黑破坏神》系列中，哪个职业擅长远程魔法攻击？", "战士", "法师", "刺客", "德鲁伊", "B"));
        list.add(new Question(31, "", "在策略游戏《三国杀》中，以下哪个角色是辅助型角色，擅长提供增益效果？", "赵云 ", "诸葛亮", "曹操", "吕布", "B"));
        list.add(new Question(32, "", "在策略游戏《三国杀》中，以下哪个角色是辅助型角色，擅长提供增益效果？", "赵云 ", "诸葛亮", "曹操", "吕布", "B"));
        list.add(new Question(33, "", "在休闲益智游戏《开心消消乐》中，玩家主要通过什么方式得分？", "消除相同颜色的方块", "建造建筑物", "捕捉小动物", "击败敌人", "A"));
        list.add(new Question(35, "", "在《巫师3：狂猎》中，主角杰洛特是哪个学派的猎魔人？", "猫学派", "熊学派", "狼学派", "狮鹫学派", "C"));
        list.add(new Question(36, "", "在《纪念碑谷》中，玩家主要通过什么方式进行游戏？", "战斗", "解谜", "建造", "赛跑", "B"));
        list.add(new Question(37, "", "在《守望先锋》中，以下哪个角色是支援型英雄？", "源氏", "半藏", "天使", "麦克雷", "C"));
        list.add(new Question(38, "", "在《和平精英》中，哪个模式是以生存和搜集装备为主要目标？", "经典模式", "团队竞技", "娱乐模式", "极限追猎", "A"));
        list.add(new Question(39, "", "在《英雄联盟》中，哪个位置主要负责控制和保护队友？", "上单", "打野", "中单", "辅助", "D"));
        list.add(new Question(41, "", "《暗黑破坏神》系列中，哪个职业擅长远程魔法攻击？", "战士", "法师", "刺客", "德鲁伊", "B"));
        list.add(new Question(42, "", "在策略游戏《三国杀》中，以下哪个角色是辅助型角色，擅长提供增益效果？", "赵云 ", "诸葛亮", "曹操", "吕布", "B"));


        return list;
    }

    /**
     * Builds the second bank of 16 entries in ascending ID order. Its IDs do not overlap the first
     * bank's, but some of its texts repeat within the list under different IDs, for example IDs 29
     * and 40.
     */
    public static List<Question> getData1() {
        List<Question> list = new ArrayList<>();
        list.add(new Question(2, "", "在《王者荣耀》中，哪个装备可以提供高额的物理防御？", "破甲弓 ", "红玛瑙", "不祥征兆", "破魔刀", "C"));
        list.add(new Question(6, "", "在《我的世界》中，以下哪个物品是用来采集木材的？", " 铁镐", "石斧", "木斧", "钓鱼竿", "C"));
        list.add(new Question(8, "", "在解谜游戏《纪念碑谷》中，主角需要通过哪种方式克服障碍？", "跳跃 ", "战斗", "旋转建筑", "召唤神兽", "C"));
        list.add(new Question(9, "", "在动作冒险游戏《刺客信条》中，主角通常使用什么工具进行攀爬？", "钩子", "梯子", "滑翔翼", "绳索", "D"));
        list.add(new Question(12, "", "在《和平精英》中，哪种武器是狙击步枪？", "AKM ", "Kar98k", "Uzi", "SCAR-L", "B"));
        list.add(new Question(13, "", "在《原神》中，哪个元素反应可以产生爆炸效果？", "火与草", "雷与冰", "水与火", "风与土", "A"));
        list.add(new Question(14, "", "在《阴阳师》中，以下哪个式神属于SSR级别？", "青蛙瓷器 ", "山兔", "玉藻前", "萤草", "C"));

        list.add(new Question(17, "", "在《原神》中，以下哪项不是角色的元素属性？", "火", "水", "风", "光", "D"));
        list.add(new Question(18, "", "在《阴阳师》中，哪个式神是以治疗和控制为主要能力的？", "青行灯", "茨木童子", "桃花妖", "大天狗", "C"));
        list.add(new Question(19, "", "在《和平精英》中，哪个配件可以增加武器的瞄准镜放大倍数？", "红点镜", "四倍镜", "消音器", "扩容弹夹", "B"));
        list.add(new Question(20, "", "在《原神》中，以下哪个元素反应可以引发爆炸效果？", "火 + 水", "火 + 雷", "风 + 水", "冰 + 火", "B"));

        list.add(new Question(23, "", "在《刺客信条》系列中，主角通常使用什么作为主要的近战武器？", "剑", "枪", "匕首", "弓", "C"));
        list.add(new Question(27, "", "在《和平精英》中，哪个模式是以生存和搜集装备为主要目标？", "经典模式", "团队竞技", "娱乐模式", "极限追猎", "A"));
        list.add(new Question(29, "", "在《绝地求生》游戏中，以下哪项是玩家在游戏开始时通常会寻找的物品？", "弹药", "载具", "装备", "安全区", "A"));
        list.add(new Question(34, "", "在《刺客信条》系列中，主角通常使用什么作为主要的近战武器？", "剑", "枪", "匕首", "弓", "C"));
        list.add(new Question(40, "", "在《绝地求生》游戏中，以下哪项是玩家在游戏开始时通常会寻找的物品？", "弹药", "载具", "装备", "安全区", "A"));
        return list;
    }

    /**
     * Builds the third bank of 9 entries, which are not sorted by ID. ID 16 is used six times, on
     * the first five entries and the last, so within this list an ID does not pick out a single
     * question.
     */
    public static List<Question> getData2() {
        List<Question> list = new ArrayList<>();
        list.add(new Question(16, "", "以下哪个名字是著名游戏的名字？", "超级马里奥兄弟", "普通农场生活模拟", "无聊的数字谜题", "简单的赛车体验", "A"));
        list.add(new Question(16, "", "以下哪个名字是知名电子游戏的名字?", "梦幻西游", "平凡小镇冒险", "数字迷宫探索", "休闲钓鱼时光", "A"));
        list.add(new Question(16, "", "以下哪个是游戏《最终幻想》系列中的一部作品？", "星际迷航幻想", "魔法王国传说", "勇者斗恶龙", "最终幻想XVI", "D"));
        list.add(new Question(16, "", "以下哪个名字是著名射击游戏的名字？", "烹饪大师挑战", "田园风光漫步", "反恐精英：全球攻势", "梦幻小镇探险", "C"));
        list.add(new Question(16, "", "以下哪个是角色扮演游戏（RPG）的名字？", "极速赛车挑战", "塞尔达传说：旷野之息", "开心消消乐", "宠物连连看", "B"));
        list.add(new Question(25, "", "在《纪念碑谷》中，玩家主要通过什么方式进行游戏？", "战斗", "解谜", "建造", "赛跑", "B"));
        list.add(new Question(3, "", "在《和平精英》中，哪个地图以山地和丛林为主要地形？", "沙漠地图", "雪地地图", "雨林地图", "都市地图", "C"));

        list.add(new Question(4, "", "在《欢乐斗地主》中，以下哪种牌型是最大的？", "单牌", "对子", "炸弹", "顺子", "C"));
        list.add(new Question(16, "", "在《和平精英》中，哪个地图以城市战斗和高楼狙击为特色？", "雨林", "雪地", "沙漠", "都市", "D"));

        return list;
    }

    public String getAnswerTrue() {
        return AnswerTrue;
    }

    /**
     * 判断题：选项C、D为空
     */
    public boolean isJudge() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so options C and D
        // must each be one or the other. Every entry in the three banks has four non-empty
        // options, so isJudge returns false for all of them.
        return TextUtils.isEmpty(An3) && TextUtils.isEmpty(An4);
    }

    /**
     * 单选题
     */
    public boolean isSingle() {
        // Type uses code 2 for single choice and 3 for multiple choice. Any other value, including
        // 0, makes both isSingle and isMulti return false.
        return 2 == Type;
    }

    /**
     * 多选题
     */
    public boolean isMulti() {
        return 3 == Type;
    }

    /**
     * The value is stored as given, with no check that it is one of the letters A to D that match
     * An1 to An4.
     */
    public void setAnswerTrue(String answerTrue) {
        AnswerTrue = answerTrue;
    }
}
