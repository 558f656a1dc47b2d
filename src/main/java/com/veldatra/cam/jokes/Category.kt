/*
 * Enumerates the joke categories the app can show. Each one pairs the numeric id stored in
 * Joke.category with a string resource for its label. The companion's all property picks which
 * categories to offer for the current AppSettings.language and rebuilds the list on every read.
 * JokeRepository treats ALL as no category filter and matches every other category by id.
 */
package com.veldatra.cam.jokes

import com.animatures.cartoonyourself.R
import com.veldatra.cam.event.AppSettings

/**
 * id is the value stored and queried in the database, not the ordinal: ALL is -1, so AUTO has id 0
 * while its ordinal is 1, and every later ordinal is one above its id.
 */
enum class Category(val id: Int, val nameResId: Int) {
    /**
     * JokeRepository never queries by this id; passing ALL drops the category condition, so every
     * joke in the current language matches.
     */
    ALL(-1,R.string.Category_All),
    AUTO(0,R.string.Category_Auto),
    ARMY(1,R.string.Category_Army),
    BLONDE(2,R.string.Category_Blonde),
    VLADIMIR(3,R.string.Category_Vladimir),
    DOCTORS(4,R.string.Category_Dortors),
    GIRLFRIENDS(5,R.string.Category_Girlfriends),
    JEW(6,R.string.Category_Jew),
    ANIMALS(7,R.string.Category_Animals),
    COMPUTERMEN(8,R.string.Category_Computerman),
    RESERVATION(9,R.string.Category_Reservation),
    HUSBANDANDWIVES(10,R.string.Category_HusbandAndWives),
    NATIONALS(11,R.string.Category_Nationals),
    OBSCENITY(12,R.string.Category_Obscenity),
    FATHERANDCHILDS(13,R.string.Category_FatherAndChilds),
    GIRLSANDMEN(14,R.string.Category_GirlsAndMen),
    POLITIC(15,R.string.Category_Politic),
    DRUNKERS(16,R.string.Category_Drunkers),
    OTHER(17,R.string.Category_Other),
    SECRETARY(18,R.string.Category_Secretary),
    SPORT(19,R.string.Category_Sport),
    STUDENTS(20,R.string.Category_Students),
    BLACKHUMOR(21,R.string.Category_BlackHumor),
    EROTIC(22,R.string.Category_Erotic),
    ANIMAL(23,R.string.Category_Animal),
    BADPUNS(24,R.string.Category_Bad_Puns),
    BARJOKES(25,R.string.Category_Bad_Jokes),
    CATJOKES(26,R.string.Category_Cat_Jokes),
    CHRISTMASJOKES(27,R.string.Category_Christmas),
    COFFEEJOKES(28,R.string.Category_Coffee),
    COMPUTERJOKES(29,R.string.Category_Computer),
    CORNYJOKES(30,R.string.Category_Corny),
    CUSTOMERSERVICE(31,R.string.Category_Customer_Service),
    DADJOKES(32,R.string.Category_Dad),
    DAILYLIFE(33,R.string.Category_Daily_Life),
    DIETJOKES(34,R.string.Category_Diet),
    DOCTORJOKES(35,R.string.Category_Doctor_Jokes),
    DOGJOKES(36,R.string.Category_Dog),
    DOGPUNS(37,R.string.Category_Dog_Puns),
    DUMBANDFUNNYJOKES(38,R.string.Category_Dumb_Funny),
    FAMILYJOKES(39,R.string.Category_Family),
    FOODJOKES(40,R.string.Category_Food),
    FUNNYHEADLINES(41,R.string.Category_Funny_Headline),
    FUNNYQUTES(42,R.string.Category_Funny_Quote),
    FUNNYSTORIES(43,R.string.Category_Funny_Stories),
    HALLOWEENJOKES(44,R.string.Category_Halloween),
    HOLIDAYJOKES(45,R.string.Category_Holiday),
    KIDSJOKES(46,R.string.Category_Kids),
    KNOCKKNOCK(47,R.string.Category_Knock_Knock),
    LOVEJOKES(48,R.string.Category_Love),
    MARRIAGEJOKES(49,R.string.Category_Marriage),
    MILITARYJOKES(50,R.string.Category_Military),
    MOMJOKES(51,R.string.Category_Mom),
    MONEYJOKES(52,R.string.Category_Money),
    OFFICEJOKES(53,R.string.Category_Office),
    OLDAGEJOKES(54,R.string.Category_Old_Age),
    ONELINERS(55,R.string.Category_One_Liners),
    POLITICALJOKES(56,R.string.Category_Political),
    PUNS(57,R.string.Category_Puns),
    RELIGIOUSJOKES(58,R.string.Category_Religious),
    RIDDLES(59,R.string.Category_Riddles),
    SANTAJOKES(60,R.string.Category_Santa),
    SCHOOLJOKES(61,R.string.Category_School),
    SKELETONPUNS(62,R.string.Category_Skeleton_Puns),
    SPORTSJOKES(63,R.string.Category_Sports),
    THANKSGIVINGJOKES(64,R.string.Category_Thanks_Giving),
    VALENTINEDAYJOKES(65,R.string.Category_Valentine_Day),
    WEIGHTLOSS(66,R.string.Category_Weight_Loss);

    companion object {
        /**
         * Both branches keep declaration order and always keep ALL, so ALL is always the first
         * entry; AppSettings.language is read afresh on each access.
         */
        val all: Array<Category>
            get(){
                // This is an exact match on the code "ru"; any other value, including a region
                // variant, takes the else branch.
                if(AppSettings.language == "ru"){
                    // Russian set: ids 0 to 22, minus every category listed here, plus ALL at -1.
                    // That leaves ALL and six categories, seven entries in all.
                    return values().filter {  it!=EROTIC && it!=RESERVATION && it!=AUTO &&
                            it!= Category.HUSBANDANDWIVES && it!= OBSCENITY && it!=POLITIC &&
                            it!= GIRLSANDMEN && it!= DRUNKERS && it!=
                            Category.SECRETARY && it!= Category.BLACKHUMOR && it!= Category.ARMY
                            && it!= BLONDE && it!= Category.VLADIMIR && it!=
                            GIRLFRIENDS && it!= Category.JEW && it!= Category.OTHER && it!= Category.STUDENTS &&
                            it.id<=EROTIC.id
                    }.toTypedArray()
                }else{
                  // Other languages: ALL plus ids 23 to 66 (44 categories), then the five named
                  // here are removed, giving 40 entries.
                  return values().filter { it.id == ALL.id ||it.id >= ANIMAL.id }.filter{
                      it != DUMBANDFUNNYJOKES && it != BADPUNS && it != BARJOKES && it != RELIGIOUSJOKES && it!= Category.LOVEJOKES
                    }.toTypedArray()

                }

            }
    }
}
