/*
 * Turns a chip's XML register description, found as a class-path resource, into the register tree:
 * a root named after the chip, group nodes, peripherals as TreeRegisterGroup, their registers and
 * their bit fields. The public parse opens and checks the document and turns every failure into a
 * logged error and an empty root. The private parse walks the peripherals in document order, and
 * elements and text look up child elements by name.
 */
package org.eclipse.cdt.embsysregview.internal.model;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.cdt.embsysregview.Activator;
import org.eclipse.cdt.embsysregview.Messages;
import org.eclipse.cdt.embsysregview.PropertiesKeys;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a chip's register description: peripherals, grouped by their group name, with their
 * registers and bit fields.
 */
public final class RegisterXMLParser {

	private RegisterXMLParser() {
	}

	/**
	 * Returns the tree of the description at the path, under a root named after the chip; a
	 * description that cannot be read is logged and gives an empty root.
	 */
	public static TreeParent parse(String path, String chip, boolean spr) {
		URL url = Activator.class.getResource(path);
		// A missing resource is logged, not thrown, so callers always get a root.
		if (url == null) {
			Activator.log(IStatus.ERROR, NLS.bind(Messages.RegisterXMLParser_Registers_definitions_not_found, path));
			return new TreeParent(chip, null);
		}
		try (InputStream in = url.openStream()) {
			Element device = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			if (!PropertiesKeys.DEVICE.equals(device.getTagName())) {
				throw new IllegalArgumentException(NLS.bind(Messages.file_SVD_bad, path));
			}
			return parse(device, chip, spr);
		} catch (IllegalArgumentException e) {
			// This branch also catches NumberFormatException, a subclass, so a malformed number is
			// logged with its own message only. A missing required element makes Long.decode or
			// Integer.decode throw a NullPointerException on null, which lands in the next branch.
			Activator.log(IStatus.ERROR, e.getMessage());
		} catch (Exception e) {
			Activator.log(IStatus.ERROR, NLS.bind(Messages.RegisterXMLParser_File_reading_problem, path), e);
		}
		return new TreeParent(chip, null);
	}

	private static TreeParent parse(Element device, String chip, boolean spr) {
		TreeParent root = new TreeParent(chip, null);
		// Insertion order keeps the group nodes in the order in which their first peripheral
		// appears.
		Map<String, TreeParent> groups = new LinkedHashMap<>();
		// Holds only the peripherals already walked, so a super peripheral must appear earlier in
		// the file than the peripherals derived from it.
		Map<String, Element> peripherals = new HashMap<>();
		for (Element peripheral : elements(device, PropertiesKeys.PERIFERALS, PropertiesKeys.PERIFERAL)) {
			String name = text(peripheral, PropertiesKeys.NAME);
			// A derived peripheral takes its registers from its super peripheral, and its group
			// name too when it has none. Its name, description and base address stay its own.
			Element base = peripheral;
			String superName = peripheral.getAttribute(PropertiesKeys.DERIVED_FROM);
			if (!superName.isEmpty()) {
				base = peripherals.get(superName);
				if (base == null) {
					throw new IllegalArgumentException(
							NLS.bind(Messages.derived_peripheral_requires_name_of_super_peripheral, name, superName));
				}
			}
			peripherals.put(name, peripheral);
			String groupName = text(peripheral, PropertiesKeys.GROUP_NAME);
			if (groupName == null) {
				groupName = text(base, PropertiesKeys.GROUP_NAME);
			}
			TreeRegisterGroup group = new TreeRegisterGroup(name, text(peripheral, PropertiesKeys.DESCRIPTION));
			// A peripheral with no group name, even through its super peripheral, gets a group of
			// its own named after it. The group node is added to the root only when it is first
			// created.
			groups.computeIfAbsent(groupName == null ? name : groupName, key -> {
				TreeParent parent = new TreeParent(key, null);
				root.addChild(parent);
				return parent;
			}).addChild(group);

			// Long.decode accepts decimal, 0x-prefixed hex such as "0x40000000", and octal with a
			// leading zero.
			long baseAddress = Long.decode(text(peripheral, PropertiesKeys.BASE_ADDRESS_ATTRIBUTE_NAME));
			List<TreeRegister> registers = new ArrayList<>();
			for (Element element : elements(base, PropertiesKeys.REGISTERS, PropertiesKeys.REGISTER)) {
				// Size is given in bits and the register keeps bytes: 32 gives 4, and a register
				// with no size gets 4 bytes.
				String size = text(element, PropertiesKeys.SIZE);
				String resetValue = text(element, PropertiesKeys.RESET_VALUE);
				TreeRegister register = new TreeRegister(text(element, PropertiesKeys.NAME),
						text(element, PropertiesKeys.DESCRIPTION),
						baseAddress + Long.decode(text(element, PropertiesKeys.ADDRESS_OFFSET)),
						resetValue == null ? 0 : Long.decode(resetValue), text(element, PropertiesKeys.ACCESS),
						size == null ? 4 : Integer.decode(size) / 8, spr);
				for (Element field : elements(element, PropertiesKeys.FIELDS, PropertiesKeys.FIELD)) {
					register.addChild(new TreeField(text(field, PropertiesKeys.NAME),
							text(field, PropertiesKeys.DESCRIPTION), Integer.decode(text(field, PropertiesKeys.BIT_OFFSET)),
							Integer.decode(text(field, PropertiesKeys.BIT_WIDTH))));
				}
				registers.add(register);
			}
			// addRegister needs ascending addresses to build its ranges, and the registers in the
			// file need not be in that order.
			registers.sort(Comparator.comparingLong(TreeRegister::getRegisterAddress));
			registers.forEach(group::addRegister);
		}
		return root;
	}

	/** The elements found by following the path of child element names from the parent. */
	private static List<Element> elements(Element parent, String... path) {
		// Each name in the path moves one level down, collecting the direct children with that
		// name under every element found so far. elements(device, "a", "b") gives every b directly
		// inside every a directly under device, and an empty list when a level has no match.
		List<Element> found = List.of(parent);
		for (String name : path) {
			List<Element> next = new ArrayList<>();
			for (Element element : found) {
				for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
					if (name.equals(node.getNodeName())) {
						// Text and comment nodes have names starting with '#', so a node matching
						// an element name is an Element.
						next.add((Element) node);
					}
				}
			}
			found = next;
		}
		return found;
	}

	private static String text(Element parent, String name) {
		List<Element> found = elements(parent, name);
		// Takes the first matching child only, trimmed; null when there is none, which callers use
		// for optional values.
		return found.isEmpty() ? null : found.get(0).getTextContent().trim();
	}
}
