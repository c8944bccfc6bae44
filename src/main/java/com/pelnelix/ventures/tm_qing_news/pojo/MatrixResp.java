/*
 * Wraps the user's media account numbers, matrix and matrix_id, inside dataResp.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** The user's media account. */
public class MatrixResp {
    public DataResp dataResp;

    public static class DataResp {
        public int matrix;
        public int matrix_id;
    }
}
