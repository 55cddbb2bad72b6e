package com.zentaria.applapi.variables;

/* Stand-in for the host framework (not the real host): an expression as text: a scalar, a vector or a matrix of component texts. Every result
 * puts its operands in parentheses, except that times(String) ends with the given text as it is. */

import com.zentaria.applapi.Coordinates;

import java.util.Arrays;
import java.util.function.BinaryOperator;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public class Expression {
	private final Coordinates coords;
	private final String[][] cells;
	private final int kind;

	public Expression(String scalar) {
		this(null, new String[][] {{scalar}}, 0);
	}

	public Expression(Coordinates coords, String unused, String[] vector) {
		this(coords, Arrays.stream(vector).map(c -> new String[] {c}).toArray(String[][]::new), 1);
	}

	public Expression(Coordinates coords, String unused, String[][] matrix) {
		this(coords, matrix, 2);
	}

	public Expression(Expression other) {
		this(other.coords, other.cells, other.kind);
	}

	private Expression(Coordinates coords, String[][] cells, int kind) {
		this.coords = coords;
		this.cells = Arrays.stream(cells).map(String[]::clone).toArray(String[][]::new);
		this.kind = kind;
	}

	public Coordinates coordinates() {
		return coords;
	}

	private boolean isScalar() {
		return kind == 0;
	}

	private boolean isVector() {
		return kind == 1;
	}

	public int[] dims() {
		return kind == 2 ? new int[] {cells.length, cells[0].length} : isScalar() ? new int[] {1} : new int[] {cells.length};
	}

	private String text() {
		return cells[0][0];
	}

	private Expression map(UnaryOperator<String> f) {
		String[][] r = new String[cells.length][];
		for (int i = 0; i < cells.length; i++)
			r[i] = Arrays.stream(cells[i]).map(f).toArray(String[]::new);
		return new Expression(coords, r, kind);
	}

	/** Element by element; a scalar on either side goes with every element of the other. */
	private Expression zip(Expression b, BinaryOperator<String> f) {
		if (isScalar())
			return b.map(y -> f.apply(text(), y));
		if (b.isScalar())
			return map(x -> f.apply(x, b.text()));
		String[][] r = new String[cells.length][];
		for (int i = 0; i < cells.length; i++) {
			r[i] = new String[cells[i].length];
			for (int j = 0; j < cells[i].length; j++)
				r[i][j] = f.apply(cells[i][j], b.cells[i][j]);
		}
		return new Expression(coords, r, kind);
	}

	public Expression times(String s) {
		return map(x -> "(" + x + ")*" + s);
	}

	/** A matrix times a vector is their product; otherwise element by element. */
	public Expression times(Expression b) {
		return kind == 2 && b.isVector() ? dot(b) : zip(b, (x, y) -> "(" + x + ")*(" + y + ")");
	}

	public Expression plus(String s) {
		return plus(new Expression(s));
	}

	public Expression plus(Expression b) {
		return zip(b, (x, y) -> "(" + x + ")+(" + y + ")");
	}

	public Expression minus(Expression b) {
		return zip(b, (x, y) -> "(" + x + ")-(" + y + ")");
	}

	public Expression divide(String s) {
		return divide(new Expression(s));
	}

	public Expression divide(Expression b) {
		return zip(b, (x, y) -> "(" + x + ")/(" + y + ")");
	}

	public Expression pow(String s) {
		return map(x -> "(" + x + ")^(" + s + ")");
	}

	public Expression apply(String op) {
		return map(x -> op + "(" + x + ")");
	}

	public Expression negate() {
		return map(x -> "-(" + x + ")");
	}

	/** The reciprocal. */
	public Expression y() {
		return map(x -> "1/(" + x + ")");
	}

	private static String sumOfProducts(String[] a, String[] b) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < a.length; i++)
			s.append(i > 0 ? "+" : "").append("(").append(a[i]).append(")*(").append(b[i]).append(")");
		return s.toString();
	}

	private String[] column() {
		return Arrays.stream(cells).map(r -> r[0]).toArray(String[]::new);
	}

	/** The sum of products; a matrix with a vector gives a vector. */
	public Expression dot(Expression b) {
		if (kind == 2)
			return new Expression(coords, null, Arrays.stream(cells).map(row -> sumOfProducts(row, b.column())).toArray(String[]::new));
		if (isScalar() || b.isScalar())
			return times(b);
		return new Expression(sumOfProducts(column(), b.column()));
	}

	public Expression norm() {
		return new Expression("sqrt(" + dot(this).text() + ")");
	}

	public Expression cross(Expression b) {
		String[] a = column(), c = b.column();
		String[] r = new String[3];
		for (int i = 0; i < 3; i++) {
			int j = (i + 1) % 3, k = (i + 2) % 3;
			r[i] = "(" + a[j] + ")*(" + c[k] + ")-(" + a[k] + ")*(" + c[j] + ")";
		}
		return new Expression(coords != null ? coords : b.coords, null, r);
	}

	/** The derivatives by each coordinate: a scalar gives a vector, a vector a matrix. */
	public Expression gradient(Coordinates c) {
		return derivatives(c, c.getCoordNames());
	}

	/** The derivatives by each component of vars. */
	public Expression gradient(Expression vars) {
		return derivatives(vars.coords, vars.column());
	}

	private Expression derivatives(Coordinates c, String[] by) {
		if (isScalar())
			return new Expression(c, null, Arrays.stream(by).map(v -> "d(" + text() + "," + v + ")").toArray(String[]::new));
		String[][] r = new String[cells.length][by.length];
		for (int i = 0; i < cells.length; i++)
			for (int j = 0; j < by.length; j++)
				r[i][j] = "d(" + cells[i][0] + "," + by[j] + ")";
		return new Expression(c, r, 2);
	}

	public Expression component(int[] index) {
		if (isScalar())
			return this;
		return new Expression(kind == 2 && index.length > 1 ? cells[index[0]][index[1]] : cells[index[0]][0]);
	}

	private String minor(int skipRow, int skipCol) {
		int[] rows = Arrays.stream(new int[] {0, 1, 2}).filter(i -> i != skipRow).toArray();
		int[] cols = Arrays.stream(new int[] {0, 1, 2}).filter(i -> i != skipCol).toArray();
		return "(" + cells[rows[0]][cols[0]] + ")*(" + cells[rows[1]][cols[1]] + ")-(" + cells[rows[0]][cols[1]] + ")*(" + cells[rows[1]][cols[0]] + ")";
	}

	/** The determinant of a 3x3 matrix, expanded along its first row. */
	public Expression x() {
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < 3; j++)
			s.append(j == 1 ? "-" : j == 2 ? "+" : "").append("(").append(cells[0][j]).append(")*(").append(minor(0, j)).append(")");
		return new Expression(s.toString());
	}

	/** The inverse of a 3x3 matrix whose determinant is det: the adjugate divided by det. */
	public Expression o(Expression det) {
		String[][] r = new String[3][3];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 3; j++)
				r[i][j] = ((i + j) % 2 == 0 ? "(" : "-(") + minor(j, i) + ")/(" + det.text() + ")";
		return new Expression(coords, r, 2);
	}

	@Override
	public String toString() {
		if (isScalar())
			return text();
		if (isVector())
			return "{" + String.join(", ", column()) + "}";
		return Arrays.stream(cells).map(r -> "{" + String.join(", ", r) + "}").collect(Collectors.joining(", ", "{", "}"));
	}
}
