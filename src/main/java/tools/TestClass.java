package tools;

/**
 * Description: For Test
 */
public class TestClass {
}
