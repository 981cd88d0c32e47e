/*
 * Turns completed survey answers into an HTML-formatted Czech recommendation of nicotine
 * replacement products with rough daily counts. generateRecommendation reads the question list
 * from the SurveyActivity singleton and each answer from the Answers singleton, keyed by question
 * title, so both must hold a finished survey before it is called. It first derives cigarettes per
 * day and daily nicotine from the product questions. It then builds a score from five weighted
 * questions plus a cigarette-count band, and picks a text tier by score and a product line by
 * scaled daily nicotine.
 */
package com.example.nahradninikotin;

import com.androidadvance.androidsurvey.Answers;
import com.androidadvance.androidsurvey.SurveyActivity;
import com.androidadvance.androidsurvey.models.Question;

import java.util.List;

public class RecommendationCalculator {
    /**
     * The daily amount g is multiplied by this and divided by CIGARETTE_NICOTINE_CONTENT. For
     * example, 20 cigarettes at the default 1.45 give g = 29 and a scaled value of 29 * 1.04 /
     * 1.45 = 20.8.
     */
    public final static float CIGARETTE_NICOTINE_AMOUNT = 1.04f;
    /**
     * Also serves as the per-unit default when the first answer is choice 0, is unmatched, or has
     * too few choices.
     */
    public final static float CIGARETTE_NICOTINE_CONTENT = 1.45f;
    public RecommendationCalculator() {}

    /**
     * Questions are addressed by position: 0 is the product type, 1 and 2 hold custom count and
     * mg, 3 holds the count per day, and 8 to 12 are scored. At least 13 questions are required. A
     * non-numeric count or mg answer makes Float.parseFloat throw NumberFormatException.
     */
    public static String generateRecommendation(){

        List<Question> questions = SurveyActivity.getInstance().getmSurveyPojo().getQuestions();
        int q=0;

        String recommendation="";
        float g = CIGARETTE_NICOTINE_CONTENT; //mg per unit
        float c = 5f; //cigarets per day
        // Stops question 3 from overwriting c after the custom-product branch has already read it
        // from question 1.
        boolean loaded = false; // have loaded cigarets per day yet? (only load them once)

        Question question = questions.get(q);    //init: q=0
        String answer = Answers.getInstance().get_answer(question.getQuestionTitle()); //What kind of smoker are you?
        // With fewer than six choices only an error is printed and g keeps its default, but c is
        // still read from question 3 below.
        if (question.getChoices().size() < 6) {
            //error
            System.err.println("[ERROR]  Q" + (q + 1) + ": not enough choices. (" + question.getChoices().size() + ")");
        } else if (answer.equals(question.getChoices().get(0))) {
            //default nicotine content per cigarette
        } else if (answer.equals(question.getChoices().get(1))) {
            //cigarets per day and mg per cigarette are entered by the user
            c = Float.parseFloat(Answers.getInstance().get_answer(questions.get(1).getQuestionTitle()));
            // Here g is the user's own mg per cigarette, not a product constant.
            g = Float.parseFloat(Answers.getInstance().get_answer(questions.get(2).getQuestionTitle())); //mg
            loaded = true;
        } else if (answer.equals(question.getChoices().get(2))) {
            g = 13.3f;	//mg
        } else if (answer.equals(question.getChoices().get(3))) {
            g = 5.2f;	//mg
        } else if (answer.equals(question.getChoices().get(4))) {
            g = 29.0f;	//mg
        } else if (answer.equals(question.getChoices().get(5))) {
            g = 1.4f;	//mg
        } else {
            //answer not identified
            System.err.println("[ERROR]  Product not identified.");
        }
        // Every path except the custom product reads the daily count from question index 3.
        if (loaded == false) {
            c = Float.parseFloat(Answers.getInstance().get_answer(questions.get(3).getQuestionTitle())); //How many cigarets per day?
        }
        // g turns from mg per unit into a daily total. For example, 10 units at 13.3 give 133.
        g *= c;


        // For question i, choice a earns weights[i] - a - 1 points. The first question gives 3, 2,
        // 1 or 0, the others 1 or 0, and an answer matching no scored choice adds nothing. The
        // questions can contribute at most 3 + 4 = 7 points.
        int[] questionWeights =	{4, 2, 2, 2, 2}; //Number of scored choices of each question
        int score = 0; //the higher the score is, the stronger is the recommended therapy
        for (int i = 0; i < 5; ++i) {
            //question
            question = questions.get(8 + i);
            //answer
            answer = Answers.getInstance().get_answer(question.getQuestionTitle());
            // Debug tracing goes to standard output and does not affect the result.
            System.out.println("Q"+i);
            for (int  a = 0; a < questionWeights[i]; ++a)
            {
                //find answer
                if (answer.equals(question.getChoices().get(a))) {
                    //found
                    score += questionWeights[i] - a - 1;
                    System.out.println(" +Pts:"+(questionWeights[i] - a - 1) +" -> "+score);
                    // Stops at the first matching choice so an answer counts only once.
                    break;
                }
            }

        }

        //cigarettes
        if (c <= 10) { score += 0; } else
        if (c <= 20) { score += 1; } else
        if (c <= 30) { score += 2; } else {
            // Reached only above 30 cigarettes per day. The earlier bands add 0 up to 10, 1 up to
            // 20 and 2 up to 30, so the highest possible score is 7 + 3 = 10.
            score += 3;
        }

        //daily nicotine scaled by the cigarette constants
        float cigar = g;
        // Together with the next line this rescales g. For example, 133 becomes 133 * 1.04 / 1.45
        // ≈ 95.4.
        cigar *= CIGARETTE_NICOTINE_AMOUNT;
        cigar /= CIGARETTE_NICOTINE_CONTENT;

        // The tiers are exclusive and tested in order. Only this lowest tier prefixes a note that
        // replacement is probably unnecessary.
        if (score <= 4)
        {
            //no or low dosage recommended
            recommendation = "<i>Ve Vašem případě pravděpodobně není nutné užívat náhradní nikotin k odvykání.</i>\n<br>Pokud ale na léčbě trváte, zkuste tyto produkty:\n<br>";
            // Counts are truncated by the int cast and floored at 1. For example, cigar 5.5 gives
            // spray 5x and 2 mg gum 2x, and cigar 0.8 gives 1x for both.
            if (cigar <= 6.1f)
            {
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)cigar) + "x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>NICORETTE žvýkačky (2mg) zhruba " + Math.max(1, (int)(cigar / 2)) + "x denně</p>\n";
            }
            else
            {
                // For example, cigar 20.8 gives (int)(20.8 / 4) = 5 uses of each 4 mg product and
                // 20 uses of the spray.
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>Niquitin mini (4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, Niquitin freshmint(4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, pastilky NICORETTE (4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, žvýkačky NICORETTE (4 mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)(cigar)) + "x denně</p>\n";
            }
        }
        else if (score <=5 || (c <= 10))
        {//medium dosage recommended
            // Entered with score 5, or with any score above 4 when c is at most 10. A light smoker
            // with score 8 and c = 8 therefore lands here, and gets the same products as the low
            // tier without its preface.
            if (cigar <= 6.1f)
            {
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)(cigar)) + "x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>NICORETTE žvýkačky (2mg) zhruba " + Math.max(1, (int)(cigar / 2)) + "x denně</p>\n";
            }
            else
            {
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>Niquitin mini (4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, Niquitin freshmint(4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, pastilky NICORETTE (4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, žvýkačky NICORETTE (4 mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)(cigar)) + "x denně</p>\n";
            }
        }
        else if (score <= 7)
        {//medium-high dosage recommended
            // Reached with score 6 or 7 and more than 10 cigarettes. The limits 7 and 15 choose
            // between short-acting 7 mg products, 15/14 mg patches and 25/21 mg patches.
            if (cigar <= 7)
            {
                // Since cigar is at most 7 here, cigar / 7 truncates to 0 or 1, so the 7 mg count
                // always prints as 1.
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>Niquitin clear (7mg) zhruba " + Math.max(1, (int)(cigar / 7)) + "x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>Niquitin mini (4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, Niquitin freshmint(4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, pastilky NICORETTE (4mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně, žvýkačky NICORETTE (4 mg) zhruba " + Math.max(1, (int)(cigar / 4)) + "x denně</p>\n";
            }
            else if (cigar <= 15)
            {
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>Náplast NICORETTE (15mg) zhruba 1x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>Niquitin clear (14mg) zhruba 1x denně</p>\n";
            }
            else
            {
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>NICORETTE náplast  (25 mg) zhruba 1x denně</p>\n" +
                        "<b>Nebo můžete použít některý z těchto produktů:</b>\n<p>Niquitin clear(21mg) zhruba 1x denně</p>\n";
            }
        }
        else
        {//high dosage recommended: patch combined with a short-acting product

            // The top tier pairs a patch with short-acting products dosed only for what the patch
            // leaves uncovered: cigar minus 7, 14 or 21 mg.
            if (cigar <= 13)
            {
                // For example, cigar 12 leaves 5 mg, giving (int)(5 / 4) = 1 use of each 4 mg
                // product and 5 uses of the spray.
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>Niquitin clear (7mg) zhruba 1x denně</p>\n" +
                        "<b>V kombinaci s některým z následujících produktů:</b>\n<p>Niquitin mini (4mg) zhruba " + Math.max(1, (int)((cigar - 7) / 4)) + "x denně, Niquitin freshmint(4mg) zhruba " + Math.max(1, (int)((cigar - 7) / 4)) + "x denně, pastilky NICORETTE (4mg) zhruba " + Math.max(1, (int)((cigar - 7) / 4)) + "x denně, žvýkačky NICORETTE (4 mg) zhruba " + Math.max(1, (int)((cigar - 7) / 4)) + "x denně, NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)((cigar - 7))) + "x denně</p>\n";
            }
            else if (cigar <= 20)
            {
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>Náplast NICORETTE (15mg) zhruba 1x denně, Niquitin clear (14mg) zhruba 1x denně</p>\n" +
                        "<b>V kombinaci s některým z následujících produktů:</b>\n<p>Niquitin mini (4mg) zhruba " + Math.max(1, (int)((cigar - 14) / 4)) + "x denně, Niquitin freshmint(4mg) zhruba " + Math.max(1, (int)((cigar - 14) / 4)) + "x denně, pastilky NICORETTE (4mg) zhruba " + Math.max(1, (int)((cigar - 14) / 4)) + "x denně, žvýkačky NICORETTE (4 mg) zhruba " + Math.max(1, (int)((cigar - 14) / 4)) + "x denně, NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)((cigar - 14))) + "x denně</p>\n";
            }
            else
            {
                // For example, cigar 20.8 lands here and leaves a negative remainder; the cast
                // gives 0, and Math.max still prints 1x for every short-acting product.
                recommendation += "<b>Doporučujeme použít jeden z následujících produktů:</b>\n<p>NICORETTE náplast  (25 mg) zhruba 1x denně, Niquitin clear(21mg) zhruba 1x denně</p>\n" +
                        "<b>V kombinaci s některým z následujících produktů:</b>\n<p>Niquitin mini (4mg) zhruba " + Math.max(1, (int)((cigar - 21) / 4)) + "x denně, Niquitin freshmint(4mg) zhruba " + Math.max(1, (int)((cigar - 21) / 4)) + "x denně, pastilky NICORETTE (4mg) zhruba " + Math.max(1, (int)((cigar - 21) / 4)) + "x denně, žvýkačky NICORETTE (4 mg) zhruba " + Math.max(1, (int)((cigar - 21) / 4)) + "x denně, NICORETTE Sprej (1mg) zhruba " + Math.max(1, (int)((cigar - 21))) + "x denně</p>\n";
            }
        }
        // The closing advice is appended whichever tier was chosen.
        recommendation += "<br><i>Dávkování upravujte dle potřeby a časem snižujte. Nezapomeňte si přečíst příbalovou informaci.</i>";

        // The result is HTML markup mixed with newlines, built only by concatenation.
        return recommendation;
    }
}
