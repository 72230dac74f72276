/*
 * FAQ screen with twenty question and answer pairs: seventeen numbered, plus three lettered C, D
 * and U. onCreate looks up every question and answer view from the layout and hides every answer.
 * It then attaches one click listener object per question. Each listener is given this activity,
 * so it reaches the package-private answer fields directly instead of holding its own view
 * references.
 */
package com.miverex.dkmart.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miverex.dkmart.R;

public class FAQs extends AppCompatActivity {
    /**
     * Question header views, paired by suffix with the answer fields below. They have no access
     * modifier so listener classes in this package can read them.
     */
    View question1, question2, question3, question4, question5, question6, question7, question8, question9, question10,
            question11, question12, question13, question14, question15, question16, question17, questionC, questionD, questionU;
    /**
     * Answer containers. answerLayoutN belongs to questionN, and answerC, answerD and answerU
     * belong to the lettered questions.
     */
    View answerLayout1, answerLayout2, answerLayout3, answerLayout4, answerLayout5, answerLayout6, answerLayout7, answerLayout8,
            answerLayout9, answerLayout10, answerLayout11, answerLayout12, answerLayout13, answerLayout14, answerLayout15,
            answerLayout16, answerLayout17, answerC, answerD, answerU;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call. Otherwise every lookup returns null
        // and the first setVisibility below throws NullPointerException.
        setContentView(R.layout.activity_faqs);
        // If an id is absent from activity_faqs, its field stays null and the crash surfaces later
        // at the hiding step, not here.
        question1 = findViewById(R.id.question_1);
        question2 = findViewById(R.id.question_2);
        question3 = findViewById(R.id.question_3);
        question4 = findViewById(R.id.question_4);
        question5 = findViewById(R.id.question_5);
        question6 = findViewById(R.id.question_6);
        question7 = findViewById(R.id.question_7);
        question8 = findViewById(R.id.question_8);
        question9 = findViewById(R.id.question_9);
        question10 = findViewById(R.id.question_10);
        question11 = findViewById(R.id.question_11);
        question12 = findViewById(R.id.question_12);
        question13 = findViewById(R.id.question_13);
        question14 = findViewById(R.id.question_14);
        question15 = findViewById(R.id.question_15);
        question16 = findViewById(R.id.question_16);
        question17 = findViewById(R.id.question_17);
        questionC = findViewById(R.id.question_c);
        questionD = findViewById(R.id.question_d);
        questionU = findViewById(R.id.question_u);

        // Each answer id shares the suffix of its question id, for example answer_5 with
        // question_5.
        answerLayout1 = findViewById(R.id.answer_1);
        answerLayout2 = findViewById(R.id.answer_2);
        answerLayout3 = findViewById(R.id.answer_3);
        answerLayout4 = findViewById(R.id.answer_4);
        answerLayout5 = findViewById(R.id.answer_5);
        answerLayout6 = findViewById(R.id.answer_6);
        answerLayout7 = findViewById(R.id.answer_7);
        answerLayout8 = findViewById(R.id.answer_8);
        answerLayout9 = findViewById(R.id.answer_9);
        answerLayout10 = findViewById(R.id.answer_10);
        answerLayout11 = findViewById(R.id.answer_11);
        answerLayout12 = findViewById(R.id.answer_12);
        answerLayout13 = findViewById(R.id.answer_13);
        answerLayout14 = findViewById(R.id.answer_14);
        answerLayout15 = findViewById(R.id.answer_15);
        answerLayout16 = findViewById(R.id.answer_16);
        answerLayout17 = findViewById(R.id.answer_17);
        answerC = findViewById(R.id.answer_c);
        answerD = findViewById(R.id.answer_d);
        answerU = findViewById(R.id.answer_u);

        // GONE rather than INVISIBLE, so hidden answers take no space and the screen opens as a
        // compact list of questions.
        answerLayout1.setVisibility(View.GONE);
        answerLayout2.setVisibility(View.GONE);
        answerLayout3.setVisibility(View.GONE);
        answerLayout4.setVisibility(View.GONE);
        answerLayout5.setVisibility(View.GONE);
        answerLayout6.setVisibility(View.GONE);
        answerLayout7.setVisibility(View.GONE);
        answerLayout8.setVisibility(View.GONE);
        answerLayout9.setVisibility(View.GONE);
        answerLayout10.setVisibility(View.GONE);
        answerLayout11.setVisibility(View.GONE);
        answerLayout12.setVisibility(View.GONE);
        answerLayout13.setVisibility(View.GONE);
        answerLayout14.setVisibility(View.GONE);
        answerLayout15.setVisibility(View.GONE);
        answerLayout16.setVisibility(View.GONE);
        answerLayout17.setVisibility(View.GONE);
        answerC.setVisibility(View.GONE);
        answerD.setVisibility(View.GONE);
        answerU.setVisibility(View.GONE);

        // Listeners are attached only after every answer is hidden, so the first click always
        // starts from the all-collapsed state. Each question gets its own listener class.
        question1.setOnClickListener(new FaqToggle1(this));
        question2.setOnClickListener(new FaqToggle2(this));
        question3.setOnClickListener(new FaqToggle3(this));
        question4.setOnClickListener(new FaqToggle4(this));
        question5.setOnClickListener(new FaqToggle5(this));
        question6.setOnClickListener(new FaqToggle6(this));
        question7.setOnClickListener(new FaqToggle7(this));
        question8.setOnClickListener(new FaqToggle8(this));
        question9.setOnClickListener(new FaqToggle9(this));
        question10.setOnClickListener(new FaqToggle10(this));
        question11.setOnClickListener(new FaqToggle11(this));
        question12.setOnClickListener(new FaqToggle12(this));
        question13.setOnClickListener(new FaqToggle13(this));
        question14.setOnClickListener(new FaqToggle14(this));
        question15.setOnClickListener(new FaqToggle15(this));
        question16.setOnClickListener(new FaqToggle16(this));
        question17.setOnClickListener(new FaqToggle17(this));
        // The lettered questions use differently named listener classes but are wired the same
        // way, each receiving this activity.
        questionC.setOnClickListener(new FaqCToggleListener(this));
        questionD.setOnClickListener(new FaqDToggleListener(this));
        questionU.setOnClickListener(new FaqUToggleListener(this));
    }
}
