package input;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import miscellaneous.ChestFillerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

import constraints.ItemsConstraint;

public class YMLInputConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The message convert() throws for the yml, or "" when it converts. */
	private static String error(String yml) {
		try {
			new YMLInputConverter(new Yaml().<Map<String, Object>>load(yml), "t.yml").convert();
			return "";
		} catch (RuntimeException e) {
			return e.getMessage();
		}
	}

	private static String gem(String id, String amount, String chance, String enchantments) {
		return "time: 5\nitems:\n  gem: {id: " + id + ", amount: " + amount + ", chance: " + chance + ", enchantments: " + enchantments + "}\n";
	}

	@Test
	public void badConfigsAreLoggedAtStart() throws Exception {
		File configs = new File(folder.getRoot(), "plugins/ChestFiller/ChestConfigs");
		configs.mkdirs();
		// The gem() text with its time line removed, so the yml parses but lacks time; the
		// converter's message is expected under the [server] mark.
		Files.write(new File(configs, "bad.yml").toPath(), gem("264", "1", "1", "{}").replace("time: 5\n", "").getBytes("UTF-8"));
		// An unclosed flow sequence is a YAML syntax error, so this file fails before any
		// conversion and is expected under the [ChestFiller] mark instead.
		Files.write(new File(configs, "broken.yml").toPath(), "time: [5\n".getBytes("UTF-8"));
		String out = ChestFillerTest.console(folder.getRoot(), "stop");
		assertTrue(out, out.contains("[server] Invalid config file bad.yml. Missing field time."));
		assertTrue(out, out.contains("[ChestFiller] The yml file broken.yml contains syntax errors"));
	}

	@Test
	public void readersNameTheBadField() {
		assertTrue(error("items: {}").contains("Invalid config file t.yml. Missing field time."));
		assertTrue(error("time: abc\nitems: {}").contains("The value of time should be a natural number."));
		assertTrue(error(gem("264", "1", "abc", "{}")).contains("The value of chance in gem should be a rational number."));
		assertTrue(error(gem("264", "1", "1", "{FOO: 1}")).contains("Invalid enchantment: FOO on item gem."));
		// A known enchantment at level 2 converts without an exception.
		assertTrue(error(gem("264", "1", "1", "{DAMAGE_ALL: 2}")).isEmpty());
	}

	@Test
	public void constraintsNameTheBadItem() {
		assertTrue(error(gem("264", "1", "2", "{}")).contains("The item gem Should have a chance between 0 and 1."));
		assertTrue(error(gem("264", "0", "1", "{}")).contains("The item gem Should have an amount larger than 0."));
		// Level 101 fails here in the constraint check, while level 2 above passed both the
		// readers and the constraints.
		assertTrue(error(gem("264", "1", "1", "{DAMAGE_ALL: 101}")).contains("The item gemShould have valid enchanting levels"));
		assertTrue(error("time: 5\nrandomness: 5\nitems: {}").contains("randomness-time should be larger than 0."));
		// Built directly, without yml, so that the constraint's own item id check is what rejects
		// id 9999.
		ItemsConstraint unknownId = new ItemsConstraint("gem", 9999, 0.5f, 1);
		assertTrue(!unknownId.checkConstraint() && unknownId.getErrorMessage().contains("The item gem Should have a valid item id."));
	}
}
