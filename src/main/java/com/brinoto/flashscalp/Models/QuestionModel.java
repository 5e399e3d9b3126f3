package com.brinoto.flashscalp.Models;

/**
 * Pairs one question's text with its answer, both fixed at construction; MainActivity builds one
 * per line of its questions resource.
 */
public class QuestionModel {

    String questionText, answerText;

    public QuestionModel(String questionText, String answerText) {
        this.questionText = questionText;
        this.answerText = answerText;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getAnswerText() {
        return answerText;
    }
}
